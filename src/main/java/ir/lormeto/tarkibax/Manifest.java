/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package ir.lormeto.tarkibax;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ir.lormeto.tarkibax.permission.C2D_MESSAGE";
    }
}

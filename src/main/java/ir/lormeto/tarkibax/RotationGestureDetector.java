package ir.lormeto.tarkibax;

/**
 * Named only by Diagonal_shape1's unused mRotationDetector field; nothing creates or calls it, so
 * the type is all the code needs.
 */
public class RotationGestureDetector {
}

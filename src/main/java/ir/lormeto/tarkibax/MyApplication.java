package ir.lormeto.tarkibax;

/**
 * Whether a screen of the app is in front, as the screens report it. Not the application class
 * (the manifest names MACNBD).
 */
public class MyApplication {

    static boolean activityVisible;

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}

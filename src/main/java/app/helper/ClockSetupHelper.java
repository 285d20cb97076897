/*
 * Offers setup, with setUp and initialize as aliases for it, plus two public static ints, mode and
 * setupState, which start at 0.
 */
package app.helper;

import android.app.Activity;

/**
 * Hook that the screens call after setContentView. The code reads its two ints but never uses
 * them, and nothing in it depends on work done here, so the hook does nothing.
 */
public final class ClockSetupHelper {

    public static int mode = 0;
    public static int setupState = 0;

    private ClockSetupHelper() {
    }

    public static void setup(Activity activity) {
    }

    public static void setUp(Activity activity) {
        setup(activity);
    }

    public static void initialize(Activity activity) {
        setup(activity);
    }
}

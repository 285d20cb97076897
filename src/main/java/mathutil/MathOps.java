/*
 * Holds static arithmetic only; the private constructor blocks instances. Example: scaledDelta(5,
 * 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
 */
package mathutil;

/** Small arithmetic shared by the clock views. */
public final class MathOps {

    private MathOps() {
    }

    /** The gap from b to a, scaled by factor and laid from base: (a - b) * factor + base. */
    public static float scaledDelta(float a, float b, float factor, float base) {
        return (a - b) * factor + base;
    }
}

// Stand-in for Google Mobile Ads' banner size (see AdView).
package com.google.android.gms.ads;

/**
 * The real AdSize offers getWidth() and getHeight() instead of public fields.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    /** Size in dp. */
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

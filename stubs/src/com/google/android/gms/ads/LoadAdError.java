// Stand-in for Google Mobile Ads' load error (see MobileAds). noFill() is the stand-ins' own answer to every load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /**
     * The real LoadAdError also takes a cause and a ResponseInfo.
     */
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Code 3 (no fill): the answer the stand-in gives to every ad load. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}

/*
 * Keeps typefaces in a static map keyed by asset name. A font file is read at most once per
 * process while its entry stays, and later calls for that name reuse the Typeface. If the asset
 * load throws, nothing is cached and the paint is left as it was.
 */
package util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import java.util.HashMap;

/**
 * Puts a font from the asset root on a paint, loading each font file once.
 */
public final class FontUtils {
    public static final HashMap<String, Typeface> cache = new HashMap<>();

    public static void setTypeface(View view, String assetName, Paint paint) {
        Typeface typeface = cache.get(assetName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), assetName);
            cache.put(assetName, typeface);
        }
        paint.setTypeface(typeface);
    }
}

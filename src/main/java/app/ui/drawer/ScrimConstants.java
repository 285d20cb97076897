/*
 * Holds the alpha of the drawer scrim color, computed once at class load.
 */
package app.ui.drawer;

import android.graphics.Color;

public final class ScrimConstants {
    public static final int scrimAlpha = Color.alpha(-1728053248);
}

/*
 * A radio button that can tint its button from theme colors. setUseMaterialThemeColors builds or
 * clears the tint, and the tint list is computed once and cached in tintList. onAttachedToWindow
 * reapplies the tint when the flag is on but no tint is set.
 */
package app.ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.solletor.analog.antique.clockwally.R;

public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * A negative attribute means the state must be absent. The row order must match the indices of
     * the colors array built below.
     */
    public static final int[][] stateColors =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Acts only if the flag was already set to true, since the constructor leaves it false.
        if (useMaterialThemeColors) {
            if (getButtonTintList() == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }


    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Passing false removes any button tint, but tintList stays cached for a later call
            // with true.
            setButtonTintList(null);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int[] colors = new int[stateColors.length];
            int colorControlActivated = color.ThemeColors.getColor(R.attr.colorControlActivated, this);
            int colorOnSurface = color.ThemeColors.getColor(R.attr.colorOnSurface, this);
            int colorSurface = color.ThemeColors.getColor(R.attr.colorSurface, this);
            // Row 0 (enabled, checked) uses colorControlActivated with factor 1, and row 1 uses
            // colorOnSurface with 0.54. Both disabled rows use colorOnSurface with 0.38, so for
            // disabled buttons the checked state gives the same color.
            colors[0] = color.ThemeColors.layer(1F, colorSurface, colorControlActivated);
            colors[1] = color.ThemeColors.layer(0.54F, colorSurface, colorOnSurface);
            colors[2] = color.ThemeColors.layer(0.38F, colorSurface, colorOnSurface);
            colors[3] = color.ThemeColors.layer(0.38F, colorSurface, colorOnSurface);
            tintList = new ColorStateList(stateColors, colors);
        }
        return tintList;
    }
}

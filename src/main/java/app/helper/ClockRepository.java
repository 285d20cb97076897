/*
 * Builds the fixed list of three CustomClocks designs from drawable resources and colour strings.
 * The result is a fresh ArrayList, so a caller may sort or trim it without touching another
 * caller's copy.
 */
package app.helper;

import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in custom clock designs: dial, hour, minute and second drawables plus the date text
 * colour and a background colour. Each call builds new objects, so bitmaps set on one screen's
 * clocks never reach another screen's.
 */
public final class ClockRepository {

    public static List<CustomClocks> getClocks() {
        List<CustomClocks> clocks = new ArrayList<>();
        // Argument order is dial, hour hand, minute hand and second hand drawables, then two
        // colour strings. Design 2 swaps design 1's two colours.
        clocks.add(new CustomClocks(R.drawable.ic_custom_clock_bg1, R.drawable.ic_custom_clock_hrs1,
                R.drawable.ic_custom_clock_min1, R.drawable.ic_custom_clock_sec1, "#FFFFFF", "#000000"));
        clocks.add(new CustomClocks(R.drawable.ic_custom_clock_bg2, R.drawable.ic_custom_clock_hrs2,
                R.drawable.ic_custom_clock_min2, R.drawable.ic_custom_clock_sec2, "#000000", "#FFFFFF"));
        clocks.add(new CustomClocks(R.drawable.ic_custom_clock_bg3, R.drawable.ic_custom_clock_hrs3,
                R.drawable.ic_custom_clock_min3, R.drawable.ic_custom_clock_sec3, "#FFEB3B", "#1A237E"));
        return clocks;
    }
}

/*
 * Covers two older clock screens: ActivityClockModify1, which shows a downloaded analog clock that
 * can be dragged, resized and applied to the running wallpaper, and DemoClockModify, which
 * previews a clock, saves its size and opens the live-wallpaper chooser. Both read results back
 * from ClockPrefs' shared preferences through the app context held by the test.
 */
package com.solletor.analog.antique.clockwally.UI;

import static com.solletor.analog.antique.clockwally.AppRun.clock;
import static com.solletor.analog.antique.clockwally.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solletor.analog.antique.clockwally.AppRun;
import com.solletor.analog.antique.clockwally.DemoClockModify;
import com.solletor.analog.antique.clockwally.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import helpers.ClockPrefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderClockScreensTest {
    @ClassRule
    public static final AppRun.Host host = new AppRun.Host();
    @Rule
    public final AppRun.Clean clean = new AppRun.Clean();
    private final Context context = AppRun.app();

    @Test
    public void modify1ShowsDragsAndUpdatesTheRunningWallpaper() throws Exception {
        // analog3's ClockPackage is handed in as the "clockPackage" extra.
        ActivityClockModify1 modify = AppRun.start(ActivityClockModify1.class, new Intent().putExtra("clockPackage", clock("analog3")));
        until(() -> modify.analogClock.getVisibility() == View.VISIBLE);
        // analog3's second hand is #F50057, from the downloaded file
        assertEquals(0xFFF50057, modify.analogClock.secondHand.getBitmap().getPixel(400, 200));

        // The target is 30 px left of and 20 px below the clock's centre, so the drag has to move
        // it.
        float x = modify.clockPosX - 30, y = modify.clockPosY + 20;
        AppRun.drag(modify.backgroundImage, x, y);
        // Dragging on the background image moves the clock centre to the finger's last position.
        assertEquals(x, modify.analogClock.centerX, 0.001);
        assertEquals(y, modify.analogClock.centerY, 0.001);
        // the size bar stands at the clock's size, and a touch of it gives the size it shows
        assertEquals(modify.clockSize, modify.sizeSeekBar.getProgress());
        // Progress maps one to one onto the clock size: 300 gives a clockSize of 300.
        modify.sizeSeekBar.setProgress(300);
        assertEquals(300, modify.analogClock.clockSize, 0.001);

        List<Intent> received = AppRun.wallpaperRuns();
        modify.findViewById(R.id.iv_ok).performClick();
        AppRun.applyUpdate();

        assertEquals(1, received.size());
        ClockPrefs prefs = new ClockPrefs(context);
        assertEquals("analog3", AppRun.savedClock().folderName);
        // The stored X is the drag X plus 0.01; a drag to 150.0 is saved as 150.01.
        assertEquals(x + 0.01f, prefs.sharedPreferences.getFloat("prefClockPosX", 0), 0.001);
    }

    @Test
    public void demoShowsItsClockSavesTheSizeAndOpensTheChooser() {
        DemoClockModify demo = Robolectric.buildActivity(DemoClockModify.class).setup().get();
        assertEquals(View.VISIBLE, demo.clockPreview.getVisibility());
        assertNotNull(demo.clockPreview.bgFace);

        // The size bar starts at the demo's clockSize.
        assertEquals(demo.clockSize, demo.sizeSeekBar.getProgress());
        demo.sizeSeekBar.setProgress(350);
        assertEquals(350, demo.clockPreview.clockSize, 0.001);
        demo.findViewById(R.id.iv_ok).performClick();

        ClockPrefs prefs = new ClockPrefs(context);
        // OK writes the chosen size to both "prefSize_Preview" and "prefSize".
        assertEquals(350, prefs.sharedPreferences.getInt("prefSize_Preview", 0));
        assertEquals(350, prefs.sharedPreferences.getInt("prefSize", 0));
        // OK then opens the system screen for choosing a live wallpaper.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(demo).getNextStartedActivity().getAction());
    }
}

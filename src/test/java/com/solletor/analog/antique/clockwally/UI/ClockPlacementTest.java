/*
 * Exercises the analog clock setup screen: showing a downloaded clock, dragging and centring it,
 * resizing it, toggling the date, and each path behind OK. openSetup() starts the screen with a
 * catalog package and waits until the clock view becomes visible. The OK tests check that the
 * clock and its position and size are saved, that its files are copied into the wallpaper folder,
 * and that the flow continues through the live wallpaper chooser, the battery exemption question
 * or an update to a running wallpaper. One test hands the saved state to LiveGartaVoServiceTest's
 * engine helpers to check the background that the wallpaper then draws.
 */
package com.solletor.analog.antique.clockwally.UI;

import static com.solletor.analog.antique.clockwally.AppRun.clock;
import static com.solletor.analog.antique.clockwally.AppRun.drag;
import static com.solletor.analog.antique.clockwally.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.solletor.analog.antique.clockwally.AppRun;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService;
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoServiceTest;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import helpers.BitmapFiles;
import helpers.ClockPrefs;
import helpers.HintPreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockPlacementTest {
    /**
     * The host is a class rule, so it starts once and serves the clock files to every test in this
     * class.
     */
    @ClassRule
    public static final AppRun.Host host = new AppRun.Host();
    @Rule
    public final AppRun.Clean clean = new AppRun.Clean();
    /**
     * GREEN fills the picture that the gallery test returns, so an exact match on screen can only
     * come from that picture.
     */
    static final int GREEN = 0xFF00C853;

    /** The screen as the options screen opens it, once the clock's files are downloaded. */
    static ActivityAntiqeAndAnalogClockSetup openSetup(String folder) throws Exception {
        ActivityAntiqeAndAnalogClockSetup setup = AppRun.start(ActivityAntiqeAndAnalogClockSetup.class,
                new Intent().putExtra("clockPackage", clock(folder)));
        until(() -> setup.analogClock.getVisibility() == View.VISIBLE);
        return setup;
    }

    @Test
    public void downloadedClockShowsWithItsHandsAndDragsAndCentres() throws Exception {
        ActivityAntiqeAndAnalogClockSetup setup = openSetup("analog1");
        assertFalse(setup.progressDialog != null && setup.progressDialog.isShowing());
        // The downloaded hand files land in the preview folder, named after the clock folder.
        assertTrue(new File(BitmapFiles.getPreviewDirectory(setup), "analog1_hr.png").isFile());
        // analog1's hour hand (red bar pointing at 12), from the downloaded file, stretched to 800 px
        Bitmap hour = setup.analogClock.hourHand.getBitmap();
        // The hand bitmap is 800 px wide, so x = 400 is its vertical centre line, and y = 300 lies
        // above the middle, where a hand pointing at 12 is drawn.
        assertEquals(0xFFD50000, hour.getPixel(400, 300));
        // Showing a downloaded clock stores the move-hint flag.
        assertTrue(HintPreferences.getInstance(setup).prefs.getBoolean("clock_move_hint", false));

        // The drag ends 40 px right of and 30 px below the saved position, and the clock centre
        // must follow the touch point exactly.
        float x = setup.clockPosX + 40, y = setup.clockPosY + 30;
        drag(setup.iv_background_clock, x, y);
        assertEquals(x, setup.analogClock.centerX, 0.001);
        assertEquals(y, setup.analogClock.centerY, 0.001);

        setup.findViewById(R.id.ivCenter).performClick();
        assertEquals("Move Clock only in center vertical", ShadowToast.getTextOfLatestToast());
        // Once centring is on, the drag still ends 40 px to the right, but centerX snaps to half
        // the screen width while centerY follows the touch.
        drag(setup.iv_background_clock, setup.clockPosX + 40, y + 20);
        assertEquals(setup.screenWidth / 2f, setup.analogClock.centerX, 0.001);
        assertEquals(y + 20, setup.analogClock.centerY, 0.001);
    }

    @Test
    public void sizeBarDateToggleAndBack() throws Exception {
        ActivityAntiqeAndAnalogClockSetup setup = openSetup("analog1");
        setup.findViewById(R.id.ivZoom).performClick();
        assertEquals(View.VISIBLE, setup.seekbarLayout.getVisibility());
        setup.seekBar.setProgress(100);
        // Setting the bar to 100 gives a clock size of 300.
        assertEquals(300, setup.analogClock.clockSize, 0.001);
        setup.findViewById(R.id.imv_ok_hide_seekbar).performClick();
        assertEquals(View.GONE, setup.seekbarLayout.getVisibility());

        // This package shows the date by default, and ivVisible turns it off.
        assertTrue(setup.analogClock.clockPackage.needToShowDateforAnalog);
        setup.findViewById(R.id.ivVisible).performClick();
        assertFalse(setup.analogClock.clockPackage.needToShowDateforAnalog);

        setup.findViewById(R.id.ll_back).performClick();
        assertTrue(setup.isFinishing());
    }

    @Test
    public void okWithNoWallpaperSavesCopiesOpensTheChooserThenTheSuccessScreen() throws Exception {
        ActivityAntiqeAndAnalogClockSetup setup = openSetup("analog1");
        // No wallpaper is marked as running in this test, so OK saves, copies the files and goes
        // straight to the live wallpaper chooser.
        setup.findViewById(R.id.iv_ok).performClick();

        ClockPrefs prefs = new ClockPrefs(setup);
        assertEquals("analog1", AppRun.savedClock().folderName);
        assertEquals(setup.clockPosX, prefs.sharedPreferences.getFloat("prefClockPosX", 0), 0.001);
        // The size bar was not touched, so the stored size is 500.
        assertEquals(500, prefs.sharedPreferences.getInt("prefSize", 0));
        assertTrue(new File(BitmapFiles.getWallpaperDirectory(setup), "analog1_sec.png").isFile());

        ShadowActivity shadow = shadowOf(setup);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        // The chooser is opened with this app's wallpaper service preselected as its component
        // extra.
        assertEquals(new ComponentName(setup, LiveGartaVoService.class),
                chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // A successful chooser result opens the success screen with the same package and finishes
        // the setup screen.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, null);
        Intent success = shadow.getNextStartedActivity();
        assertEquals(ClockSetSuccessfullyActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("analog1", ((ClockPackage) success.getSerializableExtra("clockPackage")).folderName);
        assertTrue(setup.isFinishing());
    }

    @Test
    public void aPickedPictureShowsAndBecomesTheWallpaperBackgroundAndACancelledPickChangesNothing() throws Exception {
        ActivityAntiqeAndAnalogClockSetup setup = openSetup("analog1");
        String own = setup.clockPackage.getFullImg();
        // the picker opens with no storage permission, which current releases never grant
        setup.findViewById(R.id.ivGallery).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(setup).getNextStartedActivityForResult();
        // Request code 1 identifies the gallery pick, and the same code is reused for the results
        // below.
        assertEquals(1, chooser.requestCode);
        shadowOf(setup).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick must leave the package's full image as it was.
        assertEquals(own, setup.clockPackage.getFullImg());

        // a solid green picture behind a content Uri, as a gallery hands it back
        Bitmap green = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The content resolver shadow returns these PNG bytes for the Uri, just as a gallery
        // provider would serve the picked file.
        shadowOf(setup.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(setup).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Bitmap screen = Bitmap.createBitmap(setup.screenWidth, setup.screenHeight, Bitmap.Config.ARGB_8888);
        // The background view is redrawn on every poll, because the picked picture appears on it
        // only some time after the result arrives. The bottom-left corner is read because the
        // clock does not cover it.
        until(() -> {
            setup.iv_background_clock.draw(new Canvas(screen));
            return screen.getPixel(10, setup.screenHeight - 10) == GREEN;
        });

        // After OK, a new engine reads only the saved state, so green in the far corner (590, 990)
        // shows that the picked picture became the wallpaper background.
        setup.findViewById(R.id.iv_ok).performClick();
        LiveGartaVoService.GartaVoEngine engine = LiveGartaVoServiceTest.engine(Robolectric.setupService(LiveGartaVoService.class), false);
        LiveGartaVoServiceTest.frame(engine); // starts the background load
        until(() -> engine.backgroundBitmap != null);
        assertEquals(GREEN, LiveGartaVoServiceTest.frame(engine).getPixel(590, 990));
    }

    @Test
    public void okWhileTheWallpaperRunsAsksThenApplySendsWallChange() throws Exception {
        ActivityAntiqeAndAnalogClockSetup setup = openSetup("analog2");
        // The list collects the intents that the running wallpaper receives, and it is obtained
        // before OK so nothing is missed.
        List<Intent> received = AppRun.wallpaperRuns();
        setup.findViewById(R.id.iv_ok).performClick();
        AppRun.applyUpdate();

        // Exactly one intent reaches the running wallpaper, the clock and its hour hand file are
        // saved, and the success screen opens without the chooser.
        assertEquals(1, received.size());
        assertEquals("analog2", AppRun.savedClock().folderName);
        assertTrue(new File(BitmapFiles.getWallpaperDirectory(setup), "analog2_hr.png").isFile());
        assertEquals(ClockSetSuccessfullyActivity.class.getName(),
                shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScreenRecreatedWhileTheWallpaperRunsCountsItAsSet() throws Exception {
        AppRun.wallpaperRuns();
        Intent open = new Intent(AppRun.app(), ActivityAntiqeAndAnalogClockSetup.class).putExtra("clockPackage", clock("analog1"));
        // The screen is built and then recreated while the wallpaper counts as running, and the
        // static flag must record that it is set.
        Robolectric.buildActivity(ActivityAntiqeAndAnalogClockSetup.class, open).setup().recreate();
        assertTrue(BatteryOptimizationActivity.isWallpaperSet);
    }

    @Test
    public void okAsksForTheBatteryExemptionFirstAndEitherAnswerGoesOn() throws Exception {
        ActivityAntiqeAndAnalogClockSetup setup = openSetup("analog1");
        // Reporting that the app is not exempt from battery optimisation makes OK ask first,
        // before opening anything.
        shadowOf(setup.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(setup.getPackageName(), false);
        ShadowActivity shadow = shadowOf(setup);
        setup.findViewById(R.id.iv_ok).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals(setup.getString(R.string.Battery_Optimization), ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        // Nothing is started while the question is showing.
        assertEquals(null, shadow.peekNextStartedActivityForResult());
        // Declining the exemption leads straight to the chooser.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadow.getNextStartedActivityForResult().intent.getAction());

        setup.findViewById(R.id.iv_ok).performClick();
        // The second OK asks again. Accepting opens the system exemption request for this package,
        // and only its result leads on to the chooser, so both answers end at the chooser.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:" + setup.getPackageName(), request.getDataString());
        shadow.receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadow.getNextStartedActivityForResult().intent.getAction());
    }
}

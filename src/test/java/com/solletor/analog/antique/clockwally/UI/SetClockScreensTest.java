/*
 * Robolectric tests for two screens of the wallpaper flow, each started through AppRun with the
 * clock "analog1". The options screen is checked for its previews, its lock and home switches, and
 * where its next button leads. startOptions fakes a connection by calling the network callbacks
 * the activity registered, so the online and offline runs differ only there. The success screen is
 * started after the "home_response" preference is seeded with AppRun.catalog(). Its tests follow
 * each related thumbnail to the clock it opens and check both exit buttons through the intents
 * Robolectric records.
 */
package com.solletor.analog.antique.clockwally.UI;

import static com.solletor.analog.antique.clockwally.AppRun.clock;
import static com.solletor.analog.antique.clockwally.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.solletor.analog.antique.clockwally.AppRun;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import helpers.HintPreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetClockScreensTest {
    /**
     * As a ClassRule, one AppRun.Host serves the whole class, while AppRun.Clean wraps each test
     * as a Rule.
     */
    @ClassRule
    public static final AppRun.Host host = new AppRun.Host();
    @Rule
    public final AppRun.Clean clean = new AppRun.Clean();

    /**
     * Reads only the top-left pixel. The cast fails unless the view holds a BitmapDrawable, and a
     * null drawable ends in a NullPointerException, so callers wait for the drawable first.
     */
    private static int firstPixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * When online, each network callback the activity has registered by the time start returns
     * gets onAvailable with network 1, so the screen sees a connection; a callback registered
     * later would miss it. Offline sends nothing.
     */
    private static ActivityOptionForSetWallpaper startOptions(boolean online) throws Exception {
        ActivityOptionForSetWallpaper options = AppRun.start(ActivityOptionForSetWallpaper.class,
                new Intent().putExtra("clockPackage", clock("analog1")));
        if (online) {
            ConnectivityManager cm = (ConnectivityManager) options.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
        }
        return options;
    }

    @Test
    public void optionsPreviewTheClockAndTogglesSwapThemAndNextNeedsOneOption() throws Exception {
        ActivityOptionForSetWallpaper options = startOptions(true);
        ImageView lockCover = options.findViewById(R.id.imv_cover_wallpaper_lock);
        ImageView lockPlain = options.findViewById(R.id.imv_system_wallpaper);
        // Both previews must hold a drawable before firstPixel can read them.
        until(() -> lockCover.getDrawable() != null && lockPlain.getDrawable() != null);
        assertEquals(0xFFC62828, firstPixel(lockCover));
        assertEquals(0xFF263238, firstPixel(lockPlain));

        // Switching off the lock option swaps its preview: the plain wallpaper shows together with
        // the unlock time, and the cover leaves the layout.
        options.findViewById(R.id.switch_lock).performClick();
        assertEquals(View.VISIBLE, lockPlain.getVisibility());
        assertEquals(View.GONE, lockCover.getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.unlock_tv_time).getVisibility());
        options.findViewById(R.id.switch_home).performClick();
        assertEquals(View.VISIBLE, options.findViewById(R.id.imv_home_wallpaper).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.imv_new_custom_wallpaper).getVisibility());

        // With both options now switched off, next must show the toast and start no activity.
        options.findViewById(R.id.btn_next).performClick();
        assertEquals("Please turn ON atleast one option (Lock Screen or Home Screen)", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(options).getNextStartedActivity());
    }

    @Test
    public void nextWithTheLockScreenOnlyOpensSetupWithThatChoice() throws Exception {
        ActivityOptionForSetWallpaper options = startOptions(true);
        // the device hands over to a second network and loses the first
        ConnectivityManager cm = (ConnectivityManager) options.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(2));
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        // After the handover, network 2 is still available, so the screen must still count as
        // online. With home switched off, only the lock option stays on.
        options.findViewById(R.id.switch_home).performClick();
        options.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(options).getNextStartedActivity();
        assertEquals(ActivityAntiqeAndAnalogClockSetup.class.getName(), next.getComponent().getClassName());
        // The clock is passed on carrying the switch states: lock on, home off.
        ClockPackage chosen = (ClockPackage) next.getSerializableExtra("clockPackage");
        assertEquals("analog1", chosen.folderName);
        assertTrue(chosen.show_on_lock);
        assertFalse(chosen.show_on_home);
    }

    @Test
    public void nextWithoutNetworkShowsTheConnectionDialog() throws Exception {
        // No onAvailable is sent, so next must show the connection error dialog instead of moving
        // on.
        ActivityOptionForSetWallpaper options = startOptions(false);
        options.findViewById(R.id.btn_next).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(options.getString(R.string.connection_error), shadowOf(dialog).getTitle().toString());
        assertEquals(null, shadowOf(options).getNextStartedActivity());
    }

    /**
     * The catalog is stored before the activity starts, so that the related thumbnails have clocks
     * to show.
     */
    private static ClockSetSuccessfullyActivity startSuccess() throws Exception {
        HintPreferences.getInstance(AppRun.app()).putString("home_response", AppRun.catalog());
        return AppRun.start(ClockSetSuccessfullyActivity.class, new Intent().putExtra("clockPackage", clock("analog1")));
    }

    @Test
    public void eachRelatedThumbnailOpensTheClockItShows() throws Exception {
        int[] ids = {R.id.ivTheme1, R.id.ivTheme2, R.id.ivTheme3};
        // The screen is started afresh for each thumbnail, because a click finishes it.
        for (int i = 0; i < 3; i++) {
            ClockSetSuccessfullyActivity success = startSuccess();
            ImageView thumb = success.findViewById(ids[i]);
            // Waits for a BitmapDrawable in particular, since firstPixel casts to one.
            until(() -> thumb.getDrawable() instanceof BitmapDrawable);
            assertEquals(View.VISIBLE, success.findViewById(R.id.llTopThreeThemes).getVisibility());
            int shown = firstPixel(thumb);

            thumb.performClick();
            // The progress HUD must show right on the click, before the screen finishes.
            assertTrue(success.progressHud.isShowing());
            until(success::isFinishing);
            Intent next = shadowOf(success).getNextStartedActivity();
            assertEquals(ActivityOptionForSetWallpaper.class.getName(), next.getComponent().getClassName());
            ClockPackage opened = (ClockPackage) next.getSerializableExtra("clockPackage");
            // The opened clock must be another Analog clock, and its cover file must share the
            // thumbnail's top-left pixel, which ties the thumbnail to the clock it opens. A
            // missing file makes decodeFile return null and fails the test.
            assertEquals("Analog", opened.clockType);
            assertNotEquals("analog1", opened.folderName);
            Bitmap cover = BitmapFactory.decodeFile("stubs/server/files/" + opened.coverImg);
            assertEquals(shown, cover.getPixel(0, 0));
        }
    }

    @Test
    public void successButtonsOpenWallpaperSettingsOrReturnHome() throws Exception {
        ClockSetSuccessfullyActivity success = startSuccess();
        success.findViewById(R.id.tvOpenSettings).performClick();
        assertEquals("android.settings.WALLPAPER_SETTINGS", shadowOf(success).getNextStartedActivity().getAction());

        success.findViewById(R.id.tvImGood).performClick();
        Intent home = shadowOf(success).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        // The whole flag set is compared, so any extra flag on the home intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(success.isFinishing());
    }
}

package com.solletor.analog.antique.clockwally.UI;

import static com.solletor.analog.antique.clockwally.ClockFixtures.clock;
import static com.solletor.analog.antique.clockwally.ClockFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.NoLiveWallpaperManager;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import helpers.BitmapFiles;
import helpers.ClockPrefs;
import helpers.HintPreferences;
import stubs.server.StaticServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NoLiveWallpaperManager.class)
public class ClockPlacementTest {
    private static StaticServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StaticServer.start(0);
        System.setProperty("clockwally.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void appIsExemptFromBatteryOptimisation() {
        Context context = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(context.getPackageName(), true);
    }

    @After
    public void noWallpaperRuns() {
        LiveGartaVoService.instance = null;
    }

    /** The screen as the options screen opens it, once the clock's files are downloaded. */
    static ActivityAntiqeAndAnalogClockSetup openSetup(String folder) throws Exception {
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                ActivityAntiqeAndAnalogClockSetup.class).putExtra("clockPackage", clock(folder));
        ActivityAntiqeAndAnalogClockSetup setup = Robolectric.buildActivity(ActivityAntiqeAndAnalogClockSetup.class, intent).setup().get();
        waitFor(() -> setup.analogClock.getVisibility() == View.VISIBLE);
        return setup;
    }

    static void drag(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    @Test
    public void downloadedClockShowsWithItsHandsAndDragsAndCentres() throws Exception {
        ActivityAntiqeAndAnalogClockSetup setup = openSetup("analog1");
        assertFalse(setup.updateDialog != null && setup.updateDialog.isShowing());
        assertTrue(new File(BitmapFiles.getPreviewDirectory(setup), "analog1_hr.png").isFile());
        // analog1's hour hand (red bar pointing at 12), from the downloaded file, stretched to 800 px
        Bitmap hour = setup.analogClock.hourHand.getBitmap();
        assertEquals(0xFFD50000, hour.getPixel(400, 300));
        assertTrue(HintPreferences.getInstance(setup).prefs.getBoolean("clock_move_hint", false));

        float x = setup.clockPosX + 40, y = setup.clockPosY + 30;
        drag(setup.iv_background_clock, x, y);
        assertEquals(x, setup.analogClock.centerX, 0.001);
        assertEquals(y, setup.analogClock.centerY, 0.001);

        setup.findViewById(R.id.ivCenter).performClick();
        assertEquals("Move Clock only in center vertical", ShadowToast.getTextOfLatestToast());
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
        assertEquals(300, setup.analogClock.clockSize, 0.001);
        setup.findViewById(R.id.imv_ok_hide_seekbar).performClick();
        assertEquals(View.GONE, setup.seekbarLayout.getVisibility());

        assertTrue(setup.analogClock.clockPackage.needToShowDateforAnalog);
        setup.findViewById(R.id.ivVisible).performClick();
        assertFalse(setup.analogClock.clockPackage.needToShowDateforAnalog);

        setup.findViewById(R.id.ll_back).performClick();
        assertTrue(setup.isFinishing());
    }

    @Test
    public void okWithNoWallpaperSavesCopiesOpensTheChooserThenTheSuccessScreen() throws Exception {
        ActivityAntiqeAndAnalogClockSetup setup = openSetup("analog1");
        setup.findViewById(R.id.iv_ok).performClick();

        ClockPrefs prefs = new ClockPrefs(setup);
        assertEquals("analog1", new Gson().fromJson(prefs.sharedPreferences.getString("selected_clocks", ""), ClockPackage.class).folderName);
        assertEquals(setup.clockPosX, prefs.sharedPreferences.getFloat("prefClockPosX", 0), 0.001);
        assertEquals(500, prefs.sharedPreferences.getInt("prefSize", 0));
        assertTrue(new File(BitmapFiles.getWallpaperDirectory(setup), "analog1_sec.png").isFile());

        ShadowActivity shadow = shadowOf(setup);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        assertEquals(new ComponentName(setup, LiveGartaVoService.class),
                chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, null);
        Intent success = shadow.getNextStartedActivity();
        assertEquals(ClockSetSuccessfullyActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("analog1", ((ClockPackage) success.getSerializableExtra("clockPackage")).folderName);
        assertTrue(setup.isFinishing());
    }

    @Test
    public void okWhileTheWallpaperRunsAsksThenApplySendsWallChange() throws Exception {
        ActivityAntiqeAndAnalogClockSetup setup = openSetup("analog2");
        LiveGartaVoService.instance = Robolectric.buildService(LiveGartaVoService.class).get();
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(setup).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("ACTION_WALL_CHANGE"));

        setup.findViewById(R.id.iv_ok).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_apply).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("analog2", new Gson().fromJson(new ClockPrefs(setup).sharedPreferences.getString("selected_clocks", ""),
                ClockPackage.class).folderName);
        assertTrue(new File(BitmapFiles.getWallpaperDirectory(setup), "analog2_hr.png").isFile());
        assertEquals(ClockSetSuccessfullyActivity.class.getName(),
                shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }
}

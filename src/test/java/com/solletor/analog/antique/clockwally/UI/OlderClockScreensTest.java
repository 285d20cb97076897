package com.solletor.analog.antique.clockwally.UI;

import static com.solletor.analog.antique.clockwally.ClockFixtures.clock;
import static com.solletor.analog.antique.clockwally.ClockFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.solletor.analog.antique.clockwally.DemoClockModify;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.NoLiveWallpaperManager;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import helpers.ClockPrefs;
import stubs.server.StaticServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NoLiveWallpaperManager.class)
public class OlderClockScreensTest {
    private static StaticServer server;
    private final Context context = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StaticServer.start(0);
        System.setProperty("clockwally.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void noWallpaperRuns() {
        LiveGartaVoService.instance = null;
    }

    @Test
    public void modify1ShowsDragsAndUpdatesTheRunningWallpaper() throws Exception {
        Intent intent = new Intent(context, ActivityClockModify1.class).putExtra("clockPackage", clock("analog3"));
        ActivityClockModify1 modify = Robolectric.buildActivity(ActivityClockModify1.class, intent).setup().get();
        waitFor(() -> modify.analogClock.getVisibility() == View.VISIBLE);
        // analog3's second hand is #F50057, from the downloaded file
        assertEquals(0xFFF50057, modify.analogClock.secondHand.getBitmap().getPixel(400, 200));

        float x = modify.clockPosX - 30, y = modify.clockPosY + 20;
        modify.backgroundImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        modify.backgroundImage.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        assertEquals(x, modify.analogClock.centerX, 0.001);
        assertEquals(y, modify.analogClock.centerY, 0.001);

        LiveGartaVoService.instance = Robolectric.buildService(LiveGartaVoService.class).get();
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                received.add(i);
            }
        }, new IntentFilter("ACTION_WALL_CHANGE"));
        modify.findViewById(R.id.iv_ok).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        ClockPrefs prefs = new ClockPrefs(context);
        assertEquals("analog3", new Gson().fromJson(prefs.sharedPreferences.getString("selected_clocks", ""), ClockPackage.class).folderName);
        assertEquals(x + 0.01f, prefs.sharedPreferences.getFloat("prefClockPosX", 0), 0.001);
    }

    @Test
    public void demoShowsItsClockSavesTheSizeAndOpensTheChooser() {
        DemoClockModify demo = Robolectric.buildActivity(DemoClockModify.class).setup().get();
        assertEquals(View.VISIBLE, demo.clockPreview.getVisibility());
        assertNotNull(demo.clockPreview.bgFace);

        demo.sizeSeekBar.setProgress(150);
        assertEquals(350, demo.clockPreview.clockSize, 0.001);
        demo.findViewById(R.id.iv_ok).performClick();

        ClockPrefs prefs = new ClockPrefs(context);
        assertEquals(350, prefs.sharedPreferences.getInt("prefSize_Preview", 0));
        assertEquals(350, prefs.sharedPreferences.getInt("prefSize", 0));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(demo).getNextStartedActivity().getAction());
    }
}

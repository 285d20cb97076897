/*
 * Test plumbing shared across classes. until pumps the main looper while giving background threads
 * real time, Host runs a local file server, and Clean resets global singletons. A WallpaperManager
 * shadow reports no live wallpaper, and helpers read the bundled catalog, the saved clock and
 * started intents. Tests rely on until for anything asynchronous. Clean runs both before and after
 * each test, so static instances, purchases and recorded requests do not pass from one test to the
 * next. Host publishes its address through the clockwally.baseUrl system property for the code
 * under test to use.
 */
package com.solletor.analog.antique.clockwally;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.Model.ResponseInfo;
import com.solletor.analog.antique.clockwally.Services.AutoStartService;
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService;
import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.zipoapps.premiumhelper.PremiumHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import helpers.ClockPrefs;
import stubs.ads.AdRecord;
import stubs.server.StaticServer;

/** Test helper: the main looper, the image host, the state each test starts from, and the catalog's clocks. */
public final class AppRun {

    private AppRun() {
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Lets the main looper run, 100 ms of virtual time a step, while real threads (HTTP, Glide) answer. */
    public static void until(BooleanSupplier condition) {
        // The 15 s budget is wall-clock time, not looper time. A condition reached through posted
        // work alone passes in a few steps, while one waiting on real I/O can use the whole
        // budget.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            // Each step moves the paused looper on by 100 ms, so delayed posts such as timeouts
            // fire too. About 3000 steps of 5 ms sleep fit in 15 s, which allows up to roughly 300
            // s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short sleep hands the CPU to HTTP and image threads whose results post back
                // to the looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started, without taking it off the list; null when none. */
    public static Intent started() {
        // Peeking leaves the intent queued, so startedIs and later checks in the same test see the
        // same one.
        return shadowOf(app()).peekNextStartedActivity();
    }

    public static boolean startedIs(Class<?> activity) {
        Intent i = started();
        // An intent with no component, such as an implicit one, counts as not matching.
        return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName());
    }

    /** The activity started (created, resumed, shown) from an explicit intent with these extras. */
    public static <T extends Activity> T start(Class<T> type, Intent extras) {
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // returning it.
        return Robolectric.buildActivity(type, new Intent(app(), type).putExtras(extras)).setup().get();
    }

    /** A finger put down on the view and moved, at (x, y). */
    public static void drag(View view, float x, float y) {
        // Both events share a down time of 0 and the same point. The move is zero distance at
        // event time 10, which is enough for handlers that act on ACTION_MOVE at a position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    /**
     * The stand-in image host at the base-URL setting, as a @ClassRule (stubs/server/files) or a @Rule
     * (scratch(): a new empty folder that put() fills).
     */
    public static final class Host extends ExternalResource {
        private final boolean scratch;
        private Path root;
        public StaticServer server;

        public Host() {
            this(false);
        }

        private Host(boolean scratch) {
            this.scratch = scratch;
        }

        public static Host scratch() {
            return new Host(true);
        }

        @Override
        protected void before() throws IOException {
            // A scratch host gets a new temp folder. The shared host serves the checked-in files
            // under StaticServer.DEFAULT_ROOT.
            root = scratch ? Files.createTempDirectory("host") : Paths.get(StaticServer.DEFAULT_ROOT);
            // Port 0 lets the system choose a free port; baseUrl reports the one chosen.
            server = StaticServer.start(0, root);
            System.setProperty("clockwally.baseUrl", server.baseUrl());
        }

        @Override
        protected void after() {
            server.stop();
            // Clearing the property stops a later test class from using the address of a stopped
            // server.
            System.clearProperty("clockwally.baseUrl");
            if (scratch) {
                // Only files directly in root are removed, which is where put writes them. After
                // that the empty folder can be deleted.
                for (File f : root.toFile().listFiles()) f.delete();
                root.toFile().delete();
            }
        }

        public void put(String name, String text) throws IOException {
            // Overwrites any earlier file with that name, so a test can change a response partway
            // through.
            Files.write(root.resolve(name), text.getBytes("UTF-8"));
        }
    }

    /**
     * @Rule for tests of screens, services and ads: the app is exempt from battery optimisation (OK goes
     * straight on); no wallpaper, keep-alive service or home screen is left from another test; the
     * stand-ins hold no purchase, remote values, onboarding flags or ad requests.
     */
    public static final class Clean extends ExternalResource {
        @Override
        protected void before() {
            // Set first, so the battery exemption holds for the whole test even though the reset
            // follows.
            shadowOf(app().getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app().getPackageName(), true);
            // Resetting before as well as after covers a test that follows one which ran without
            // this rule.
            after();
        }

        @Override
        protected void after() {
            // A leftover LiveGartaVoService.instance would make the next test see this app's
            // wallpaper as running, because the shadow below leaves that decision to this field.
            LiveGartaVoService.instance = null;
            AutoStartService.instance = null;
            ActivityHome.instance = null;
            AdRecord.clear();
            PremiumHelper.getInstance().setHasActivePurchaseForTests(false);
            PremiumHelper.getInstance().getOnboardingState().languageChosen = false;
            // Clears intro_complete so IntroTest can see it become TRUE only after its own click.
            PremiumHelper.getInstance().getPreferences().put("intro_complete", null);
            // Replaces any remote values an earlier test set with an empty map.
            FirebaseRemoteConfig.setServerValuesForTests(Collections.emptyMap());
        }
    }

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow cannot load on SDK 35 (it names the SDK 36 class
     * WallpaperDescription); this one stands in for it (robolectric.properties): no live wallpaper is set,
     * so whether this app's wallpaper runs rests on LiveGartaVoService.instance.
     */
    @Implements(WallpaperManager.class)
    public static class NoLiveWallpaperManager {
        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            // Every call returns a new manager built through the no-argument constructor.
            return ReflectionHelpers.callConstructor(WallpaperManager.class);
        }

        @Implementation
        protected WallpaperInfo getWallpaperInfo() {
            // Null means no live wallpaper is set, whatever LiveGartaVoService.instance holds.
            return null;
        }
    }

    /** This app's wallpaper runs; the list collects each ACTION_WALL_CHANGE broadcast. */
    public static List<Intent> wallpaperRuns() {
        // The service is built but onCreate is never run. Setting the static field alone marks the
        // wallpaper as running.
        LiveGartaVoService.instance = Robolectric.buildService(LiveGartaVoService.class).get();
        List<Intent> received = new ArrayList<>();
        // The receiver stays registered for the rest of the test, so each later ACTION_WALL_CHANGE
        // is appended to the returned list in the order it was sent.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("ACTION_WALL_CHANGE"));
        return received;
    }

    /** Apply on the "update?" dialog, which shows. */
    public static void applyUpdate() {
        // Takes the newest dialog, so this must be called right after the action that asks about
        // an update.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_apply).performClick();
        // Lets work posted by the Apply click run before the caller checks its results.
        idle();
    }

    /** The package under the live key selected_clocks. */
    public static ClockPackage savedClock() {
        // Reads the same default file the app writes, so it returns whatever the app last saved
        // under selected_clocks.
        return new Gson().fromJson(new ClockPrefs(app()).sharedPreferences.getString("selected_clocks", ""), ClockPackage.class);
    }

    /** The bundled catalog (src/main/assets/url_home_page.json). */
    public static String catalog() throws IOException {
        // The path is relative to the working directory, which Gradle sets to the module folder
        // for unit tests.
        return new String(Files.readAllBytes(Paths.get("src/main/assets/url_home_page.json")), "UTF-8");
    }

    /** A clock of the bundled catalog by folder name. */
    public static ClockPackage clock(String folder) throws IOException {
        // The first clock whose folderName matches is returned. With no match the test fails, and
        // the message names the folder.
        for (ClockPackage p : new Gson().fromJson(catalog(), ResponseInfo.class).getList()) {
            if (folder.equals(p.folderName)) {
                return p;
            }
        }
        throw new AssertionError(folder);
    }

    /** The clock's files from the image host's folder, as a download leaves them, into target. */
    public static void copyFiles(String folder, File target) throws IOException {
        target.mkdirs();
        // The stream from Files.list is closed by try-with-resources. Only top-level entries are
        // copied, and files already in target are overwritten.
        try (Stream<Path> files = Files.list(Paths.get(StaticServer.DEFAULT_ROOT, "SmartGartaVo", folder))) {
            // The method reference lets the stream be walked in a for loop, so the IOException
            // from Files.copy can propagate.
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, target.toPath().resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}

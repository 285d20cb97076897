/*
 * Checks the live wallpaper engine by drawing its frames into a 600 by 1000 bitmap and reading
 * single pixels at known places. Each test stores a clock package with its position and size under
 * the preference keys the engine reads, and may copy that clock's image files into the wallpaper
 * or preview folder. It then builds an engine with engine() and renders it with frame(). Both
 * helpers are public static so other test classes can check what the wallpaper would show. The
 * last test leaves the engine and checks that a boot broadcast starts the keep-alive service with
 * its foreground notification.
 */
package com.solletor.analog.antique.clockwally.Services;

import static com.solletor.analog.antique.clockwally.AppRun.clock;
import static com.solletor.analog.antique.clockwally.AppRun.copyFiles;
import static com.solletor.analog.antique.clockwally.AppRun.idle;
import static com.solletor.analog.antique.clockwally.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.service.wallpaper.WallpaperService;

import com.solletor.analog.antique.clockwally.AppRun;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.View.TextClockPreview;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import helpers.BitmapFiles;
import helpers.ClockPrefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveGartaVoServiceTest {
    /**
     * frame() forces this screen size onto the service, so every pixel coordinate in these tests
     * is in a 600 by 1000 space, whatever display Robolectric reports.
     */
    static final int W = 600, H = 1000;
    // catalog colours (CATALOG.md): analog1 second hand, analog2 second hand, analog1 background
    static final int SEC1 = 0xFFFFD600, SEC2 = 0xFFFF6D00, FULL1 = 0xFF263238;

    @Rule
    public final AppRun.Clean clean = new AppRun.Clean();
    /**
     * JUnit makes a new instance for each test, so each test gets its own ClockPrefs over the same
     * application context.
     */
    final Context context = AppRun.app();
    final ClockPrefs prefs = new ClockPrefs(context);

    /**
     * Writes one clock setup under the key names the engine reads. The suffix "" addresses the
     * wallpaper keys and "_Preview" the preview engine's keys, so save(c, "_Preview", 400, 700,
     * 400) writes "selected_clocks_Preview", "prefClockPosX_Preview" = 400,
     * "prefClockPosY_Preview" = 700 and "prefSize_Preview" = 400. Positions are stored as floats
     * and the size as an int, so readers must use the matching getter.
     */
    void save(ClockPackage clock, String suffix, float x, float y, int size) {
        prefs.putClockPackage(clock, "selected_clocks" + suffix);
        prefs.putFloat("prefClockPosX" + suffix, x);
        prefs.putFloat("prefClockPosY" + suffix, y);
        prefs.putInt("prefSize" + suffix, size);
    }

    /** An engine as the system attaches it (Robolectric has no wallpaper host), after onCreate. */
    public static LiveGartaVoService.GartaVoEngine engine(LiveGartaVoService service, boolean preview) throws Exception {
        LiveGartaVoService.GartaVoEngine engine = (LiveGartaVoService.GartaVoEngine) service.onCreateEngine();
        // The engine wrapper is a nested class of WallpaperService that is not public, so it is
        // loaded by name; passing false skips its static initialisation.
        Class<?> wrapperClass = Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper",
                false, WallpaperService.class.getClassLoader());
        // Unsafe.allocateInstance creates the wrapper without running any constructor, so all its
        // fields start at their default values and only the ones set below matter.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapperClass);
        // Only the preview flag is set on the wrapper, and the engine's mIWallpaperEngine then
        // points at it, so the engine's isPreview() answers with the value passed in.
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        // onCreate runs only after the wrapper is attached, so anything it reads through the
        // wrapper, such as the preview flag, is already in place.
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    public static Bitmap frame(LiveGartaVoService.GartaVoEngine engine) {
        // The size is written into the service fields before every draw, so placement and scaling
        // always use 600 by 1000, even if something else changed these fields in between.
        engine.getService().screenWidth = W;
        engine.getService().screenHeight = H;
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        // drawClock is called directly on a software canvas over a fresh transparent bitmap, so
        // the result holds exactly what drawClock painted, with no surface involved.
        engine.drawClock(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void analogClockIsDrawnOverTheWallpaperFolderBackgroundAtTheSavedPlace() throws Exception {
        save(clock("analog1"), "", 200, 300, 400);
        copyFiles("analog1", BitmapFiles.getWallpaperDirectory(context));
        LiveGartaVoService.GartaVoEngine engine = engine(Robolectric.setupService(LiveGartaVoService.class), false);

        frame(engine); // starts the background load
        // until() polls until the engine has stored the loaded background, so the next frame is
        // the first one that can contain it.
        until(() -> engine.backgroundBitmap != null);
        Bitmap bitmap = frame(engine);
        // every hand turns about the centre: the second hand, drawn last, covers it
        assertEquals(SEC1, bitmap.getPixel(200, 300));
        // outside the 400 px clock: the background, and no hand at the screen centre
        assertEquals(FULL1, bitmap.getPixel(300, 500));
        // The point (300, 500) is about 224 px from the clock centre (200, 300), which lies past
        // the 200 px radius of a 400 px clock. The point (590, 990) is in the far corner.
        assertEquals(FULL1, bitmap.getPixel(590, 990));
    }

    @Test
    public void previewEngineDrawsFromThePreviewKeysAndFolder() throws Exception {
        save(clock("analog2"), "", 200, 300, 400);
        // The wallpaper keys hold analog2 at (200, 300) and the preview keys hold analog1 at (400,
        // 700). Only analog1's files are copied, and only into the preview folder, so a preview
        // engine must use both the "_Preview" keys and the preview folder to pass.
        save(clock("analog1"), "_Preview", 400, 700, 400);
        copyFiles("analog1", BitmapFiles.getPreviewDirectory(context));
        LiveGartaVoService.GartaVoEngine engine = engine(Robolectric.setupService(LiveGartaVoService.class), true);

        // This test does not wait for the background, because its checks read only the second
        // hand's colour.
        Bitmap bitmap = frame(engine);
        assertEquals(SEC1, bitmap.getPixel(400, 700));
        // The absence of analog2's second-hand colour at the wallpaper keys' position shows that
        // the preview engine ignored the unsuffixed keys.
        assertNotEquals(SEC2, bitmap.getPixel(200, 300));
    }

    @Test
    public void digitalClockDrawsThePackageTextColours() throws Exception {
        ClockPackage digital = clock("digital1");
        // The colours are set on the package before save(), so they reach the engine only through
        // the stored preferences. No image files are copied, because only the drawn text is
        // checked.
        digital.textColor1_Digial = Color.RED;
        digital.textColor2_Digial = Color.BLUE;
        save(digital, "", 300, 500, 400);
        LiveGartaVoService.GartaVoEngine engine = engine(Robolectric.setupService(LiveGartaVoService.class), false);

        Bitmap bitmap = frame(engine);
        int red = 0, blue = 0;
        // Every second pixel is sampled in both directions, 300 by 500 = 150000 samples. Requiring
        // more than 100 exact RED and 100 exact BLUE matches needs solid digit strokes in each
        // colour, not a few isolated pixels.
        for (int y = 0; y < H; y += 2) {
            for (int x = 0; x < W; x += 2) {
                red += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
                blue += bitmap.getPixel(x, y) == Color.BLUE ? 1 : 0;
            }
        }
        assertTrue("hour digits in textColor1", red > 100);
        assertTrue("minute digits in textColor2", blue > 100);
    }

    @Test
    public void aDigitalClockIsDrawnAgainWhenItsSurfaceChangesOrShowsWithinTheSameMinute() throws Exception {
        save(clock("digital1"), "", 300, 500, 400);
        LiveGartaVoService service = Robolectric.setupService(LiveGartaVoService.class);
        LiveGartaVoService.GartaVoEngine engine = engine(service, false);
        // a surface that takes frames, as the system's does once it has made one
        ReflectionHelpers.setField(engine.getSurfaceHolder(), "mSurface",
                ImageReader.newInstance(W, H, PixelFormat.RGBA_8888, 2).getSurface());
        // Together with the surface set above, this puts the holder and engine in the state the
        // framework leaves them in once a surface exists, so the callbacks below can draw.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, W, H);
        // clockPosX already equals the saved 300 after the first surface change, which shows that
        // this callback drew a frame that read the preferences.
        assertEquals(300, service.clockPosX, 0.001);

        // each frame reads the clock's place from the preferences
        prefs.putFloat("prefClockPosX", 100);
        // Only prefClockPosX changes between these calls, still within the same minute, so the new
        // values (100, then 200) can only appear if onSurfaceChanged and onVisibilityChanged(true)
        // each draw again and do not wait for the minute to change.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, W, H);
        assertEquals(100, service.clockPosX, 0.001);
        prefs.putFloat("prefClockPosX", 200);
        engine.onVisibilityChanged(true);
        assertEquals(200, service.clockPosX, 0.001);
    }

    @Test
    public void aTextClockMadeWithOnlyAContextDrawsItsDefaultLayout() {
        // The view is built with only a context, so any text it draws comes from its default
        // layout.
        TextClockPreview view = new TextClockPreview(context);
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int white = 0;
        // Only the top 300 rows are scanned. Over 100 pure white pixels there means the default
        // text was drawn in that band.
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < W; x++) {
                white += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(white > 100);
    }

    @Test
    public void lockOnlyClockShowsOnlyWhileTheKeyguardIsUp() throws Exception {
        ClockPackage lockOnly = clock("analog1");
        // With show_on_home set to false, the clock may appear only while the keyguard is up.
        lockOnly.show_on_home = false;
        save(lockOnly, "", 200, 300, 400);
        copyFiles("analog1", BitmapFiles.getWallpaperDirectory(context));
        LiveGartaVoService.GartaVoEngine engine = engine(Robolectric.setupService(LiveGartaVoService.class), false);

        // The keyguard shadow starts out not in restricted input mode, so the second-hand colour
        // must be missing at the clock centre.
        assertNotEquals(SEC1, frame(engine).getPixel(200, 300));

        // The keyguard is reported as up, and then SCREEN_OFF is broadcast. idle() runs the main
        // looper, so any receiver registered for that broadcast has run before the next frame is
        // drawn.
        shadowOf(context.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(SEC1, frame(engine).getPixel(200, 300));
    }

    @Test
    public void wallpaperChangedMakesTheNextFrameDrawTheNewClock() throws Exception {
        save(clock("analog1"), "", 200, 300, 400);
        copyFiles("analog1", BitmapFiles.getWallpaperDirectory(context));
        LiveGartaVoService.GartaVoEngine engine = engine(Robolectric.setupService(LiveGartaVoService.class), false);
        // No wait for the background is needed, because only the second-hand pixel at the clock
        // centre is read.
        assertEquals(SEC1, frame(engine).getPixel(200, 300));

        save(clock("analog2"), "", 200, 300, 400);
        // Clearing the folder before copying analog2 means analog1's hand files cannot still be
        // found, so the second frame can only show analog2.
        BitmapFiles.clearDirectory(BitmapFiles.getWallpaperDirectory(context));
        copyFiles("analog2", BitmapFiles.getWallpaperDirectory(context));
        // idle() delivers the wallpaper-changed signal before the next frame. That single frame
        // must already show analog2's second-hand colour, with no redraw and no waiting.
        LiveGartaVoService.sendWallpaperChanged(context);
        idle();
        assertEquals(SEC2, frame(engine).getPixel(200, 300));
    }

    @Test
    public void bootStartsTheKeepAliveServiceWhichPostsItsOngoingNotification() {
        Application app = (Application) context;
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // The boot broadcast must lead to exactly this service start, which is read back from the
        // application shadow after idle().
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutoStartService.class.getName(), started.getComponent().getClassName());

        // The service is built from the same intent the boot handling started and driven through
        // create() and startCommand(0, 1), which is where its foreground notification is posted.
        AutoStartService service = Robolectric.buildService(AutoStartService.class, started).create().startCommand(0, 1).get();
        assertEquals(456, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // The ongoing bit is tested with a mask, because the notification may carry other flags
        // too.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Battery Charging Animation", notification.getChannelId());
        // Tapping the notification must open the splash activity of the helper library that the
        // app uses.
        assertEquals(PHSplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

/*
 * Runs the app from its manifest launcher entry and follows it across screens for a fixed span of
 * simulated time, then saves a picture of the last screen. The manifest's content providers are
 * set up first, the launcher activity is resolved through the package manager, and launch() builds
 * each activity that the current one starts. At the end, the current activity's decor view is
 * drawn into a bitmap and written as a PNG.
 */
package com.solletor.analog.antique.clockwally;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`): starts the stand-in image host,
 * launches the manifest's launcher activity as Android would, lets the main looper run, prints each
 * activity reached and saves the last screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Rule
    public final AppRun.Host host = new AppRun.Host();

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // As Android does for the process, the manifest's content providers start first (the
        // process lifecycle that the app-open ads follow is started by one of them).
        for (ProviderInfo provider : AppRun.app().getPackageManager()
                .getPackageInfo(AppRun.app().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider class is loaded by the name in its manifest entry and registered under
            // that entry's authority.
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(AppRun.app().getPackageName());
        // Only the first activity that resolves the launcher intent is used, so an app with
        // several launcher entries starts from whichever the package manager lists first.
        ResolveInfo launcher = AppRun.app().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // NEW_TASK matches how a launcher starts an app from outside any task.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity current = launch(main);
        // 20 s of the app's time: each activity that the current one starts is launched in turn.
        for (int step = 0; step < 200; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets background threads finish work that they post back to the
            // main looper before its next idle.
            Thread.sleep(5);
            // Only one started intent is taken per step, so if a screen starts two activities, the
            // second is launched one step later. Intents without an explicit component are
            // skipped.
            Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) current = launch(next);
        }
        // The qualifiers fix the window at 360 by 640 dp at xhdpi, which is twice the base
        // density, so the decor view is about 720 by 1280 px.
        View screen = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/start-screen.png (" + current.getClass().getSimpleName() + ")");
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded from the intent's component name, so the intent must be
        // explicit. setup() runs the activity through to resumed and visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Activity reached: " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

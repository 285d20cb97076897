package com.solletor.analog.antique.clockwally;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.Model.ResponseInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** Test data for the clock screens and the wallpaper: catalog clocks and their files. */
public final class ClockFixtures {

    private ClockFixtures() {
    }

    /** A clock of the bundled catalog (src/main/assets/url_home_page.json) by folder name. */
    public static ClockPackage clock(String folder) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("src/main/assets/url_home_page.json")), "UTF-8");
        for (ClockPackage p : new Gson().fromJson(json, ResponseInfo.class).getList()) {
            if (folder.equals(p.folderName)) {
                return p;
            }
        }
        throw new AssertionError(folder);
    }

    /** The clock's files from the image host's folder, as a download leaves them, into target. */
    public static void copyFiles(String folder, File target) throws Exception {
        target.mkdirs();
        try (Stream<Path> files = Files.list(Paths.get("stubs/server/files/SmartGartaVo", folder))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, target.toPath().resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Runs the main looper while background work (downloads, Glide) finishes. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}

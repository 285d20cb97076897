package com.solletor.analog.antique.clockwally;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StaticServer;

/** Test helper: runs the main looper (virtual time) until a condition holds; the image host. */
final class AppRun {

    private AppRun() {
    }

    static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Lets the main looper run, 100 ms of virtual time a step, while real threads (HTTP) answer. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started, without taking it off the list; null when none. */
    static Intent started() {
        return shadowOf(app()).peekNextStartedActivity();
    }

    static boolean startedIs(Class<?> activity) {
        Intent i = started();
        return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName());
    }

    /** The stand-in image host serving `files` (name, text pairs) from a new folder. */
    static StaticServer serve(Path dir, String... files) throws IOException {
        for (int i = 0; i < files.length; i += 2) {
            Files.write(dir.resolve(files[i]), files[i + 1].getBytes("UTF-8"));
        }
        StaticServer server = StaticServer.start(0, dir);
        System.setProperty("clockwally.baseUrl", server.baseUrl());
        return server;
    }
}

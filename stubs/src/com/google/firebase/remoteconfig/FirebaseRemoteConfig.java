// Stand-in for Firebase Remote Config: the "server" holds no values unless a test sets some
// (setServerValuesForTests); fetchAndActivate() makes the server's values active (true when they changed),
// getAll() answers the active ones, reset() clears them. Tasks are real play-services Tasks, already complete.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final Map<String, String> SERVER_VALUES = new HashMap<>();
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** For tests only: the values the stand-in "server" answers (empty map = none). Lives for the process. */
    public static void setServerValuesForTests(Map<String, String> values) {
        synchronized (SERVER_VALUES) {
            SERVER_VALUES.clear();
            SERVER_VALUES.putAll(values);
        }
    }

    /** Accepted as is (see FirebaseRemoteConfigSettings). */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Copies the test values at once, with no network or minimum-interval check; the library
     * fetches asynchronously.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched;
        synchronized (SERVER_VALUES) {
            fetched = new HashMap<>(SERVER_VALUES);
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    /** The active values (a HashMap). */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        HashMap<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> e : active.entrySet()) {
            String value = e.getValue();
            all.put(e.getKey(), () -> value);
        }
        return all;
    }

    /**
     * Clears only the active values; the library's reset also drops fetched values, defaults and
     * settings.
     */
    public synchronized Task<Void> reset() {
        active.clear();
        return Tasks.forResult(null);
    }
}

/*
 * Wraps the app's default SharedPreferences so setup code can save ints, floats and a whole
 * ClockPackage, each in its own edit. The package is turned into JSON by a new Gson on every call
 * and kept as one string under the caller's key. AppRun.savedClock reads that string back from the
 * selected_clocks key and parses it into a ClockPackage.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;

/**
 * The clock settings that the setup screens write and the wallpaper service reads: the chosen
 * package as Gson JSON, its place and size, under plain keys and their "_Preview" twins.
 * prefs, preferences and sharedPreferences are the same file under the names the callers use.
 */
public class ClockPrefs {

    public final SharedPreferences sharedPreferences;
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;

    public ClockPrefs(Context context) {
        // This is the default file, which HintPreferences also opens by its package-based name, so
        // keys written through either class are visible to the other.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        prefs = sharedPreferences;
        preferences = sharedPreferences;
    }

    public void putInt(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the value. Each put is a separate edit, so several puts in a row do not land
        // together as one change.
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void putFloat(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    public void putClockPackage(ClockPackage clockPackage, String key) {
        sharedPreferences.edit().putString(key, new Gson().toJson(clockPackage)).apply();
    }
}

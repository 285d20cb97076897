/*
 * Gives every screen one text store. Each instance opens the same file, so separate instances
 * share all state. getInstance and from build a new wrapper on every call rather than caching one.
 * get and put are plain aliases for getString and putString.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences store: every key the app keeps as text (remote-config and splash
 * values, ad ids, first_open_app, lang_code, cached responses, hint flags) lives in the app's
 * default SharedPreferences file. AppPreferences is the same store under the name other screens
 * use.
 */
public class HintPreferences {

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    public HintPreferences(Context context) {
        // The application context keeps the wrapper from holding on to an activity. When it is
        // null, the given context is used instead.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // packageName + "_preferences" is the file behind PreferenceManager's default store, so
        // ClockPrefs reads and writes these same keys.
        prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        preferences = prefs;
        sharedPreferences = prefs;
    }

    public static HintPreferences getInstance(Context context) {
        return new HintPreferences(context);
    }

    public static HintPreferences from(Context context) {
        return getInstance(context);
    }

    /** The stored text, or null when the key is absent. */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String get(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        // Goes through apply(), so the value is readable at once. Passing null removes the key,
        // and a later getString then returns null.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }
}

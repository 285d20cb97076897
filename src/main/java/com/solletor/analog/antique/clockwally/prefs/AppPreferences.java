/*
 * Adds nothing to HintPreferences; getInstance builds a new object on each call rather than
 * keeping one.
 */
package com.solletor.analog.antique.clockwally.prefs;

import android.content.Context;

import helpers.HintPreferences;

/** The app's preferences store (helpers.HintPreferences) under the name these callers use. */
public class AppPreferences extends HintPreferences {

    public AppPreferences(Context context) {
        super(context);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }
}

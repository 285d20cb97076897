package com.solletor.analog.antique.clockwally.util;

import android.content.Context;

import helpers.HintPreferences;

/** The app's preferences store (helpers.HintPreferences) under the name these callers use. */
public class PreferenceHelper extends HintPreferences {

    public PreferenceHelper(Context context) {
        super(context);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }
}

package com.solletor.analog.antique.clockwally.config;

import android.content.Context;

import helpers.HintPreferences;

/** The app's preferences store (helpers.HintPreferences) under the name these callers use. */
public class AdConfig extends HintPreferences {

    public AdConfig(Context context) {
        super(context);
    }

    public static AdConfig getInstance(Context context) {
        return new AdConfig(context);
    }
}

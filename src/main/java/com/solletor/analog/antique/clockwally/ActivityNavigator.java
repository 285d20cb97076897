/*
 * Starts the next screen and may finish the current one.
 */
package com.solletor.analog.antique.clockwally;

import android.app.Activity;
import android.content.Intent;

import com.solletor.analog.antique.clockwally.UI.ActivityHome;

/** Leaves a screen after a clock was applied: to the given screen, or back to home. */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void handleBack(Activity activity, Intent next, boolean clearTop, boolean finish) {
        Intent intent = next != null ? next : new Intent(activity, ActivityHome.class);
        if (clearTop) {
            // With both flags set, an existing instance of the target is brought forward and the
            // screens above it are closed. That instance receives the intent in onNewIntent
            // instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}

/*
 * Runs on the success screen to close its progress HUD, start the wallpaper option screen and
 * finish itself. A type other than 0 falls through the switch and does nothing.
 */
package app.clock.ui;

import android.content.Intent;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.UI.ActivityOptionForSetWallpaper;
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity;

import java.lang.ref.Reference;

/**
 * Opens the option screen for the chosen clock (type 0, the only type): target is the success
 * screen and payload the ClockPackage.
 */
public final class ClockSetupTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public ClockSetupTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ClockSetSuccessfullyActivity activity = (ClockSetSuccessfullyActivity) this.target;
                // Nothing happens when the success screen is already finishing, so no screen is
                // started from an activity that is going away.
                if (!activity.isFinishing()) {
                    if (!activity.isFinishing()) {
                        com.kaopiz.kprogresshud.KProgressHUD hud = activity.progressHud;
                        if (hud != null) {
                            // The HUD is dismissed only if it is still showing and activityRef
                            // holds an activity that is not finishing. Otherwise it is left alone,
                            // and the hand-off still goes ahead.
                            if (hud.isShowing()) {
                                Reference aRef = activity.activityRef;
                                if (aRef != null && aRef.get() != null && !activity.activityRef.get().isFinishing()) {
                                    activity.progressHud.dismiss();
                                    // Clearing the field makes later null checks skip the HUD that
                                    // was just dismissed.
                                    activity.progressHud = null;
                                }
                            }
                        }
                    }
                    Intent intent = new Intent(activity, ActivityOptionForSetWallpaper.class);
                    // The payload must be a ClockPackage, or this cast throws ClassCastException.
                    intent.putExtra("clockPackage", (ClockPackage) this.payload);
                    activity.startActivity(intent);
                    // Finishing after startActivity takes the success screen off the back stack,
                    // so back does not return to it.
                    activity.finish();
                }
                return;
        }
    }
}

package app.clock.ui;

import android.app.Dialog;
import android.content.Intent;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.UI.ActivityOptionForSetWallpaper;
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity;

import java.lang.ref.Reference;

/**
 * Runs one of two jobs chosen by type; target and payload are cast differently per case, so they
 * must match the type given.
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
        int t = this.type;
        Object tgt = this.target;
        Object pay = this.payload;
        switch (t) {
            case 0:
                ClockSetSuccessfullyActivity activity = (ClockSetSuccessfullyActivity) tgt;
                // A finishing activity gets nothing, so no second screen is started from it.
                if (!activity.isFinishing()) {
                    int initialState = ClockSetSuccessfullyActivity.initialState;
                    if (!activity.isFinishing()) {
                        com.kaopiz.kprogresshud.f_2 hud = activity.progressHud;
                        if (hud != null) {
                            final Dialog dialog = hud.a_5;
                            if (dialog != null && dialog.isShowing()) {
                                Reference aRef = activity.activityRef;
                                // The HUD is closed only while its dialog is showing and the
                                // referenced activity is alive; nulling the field makes later runs
                                // skip it.
                                if (aRef != null && aRef.get() != null && !activity.activityRef.get().isFinishing()) {
                                    activity.progressHud.b();
                                    activity.progressHud = null;
                                }
                            }
                        }
                    }
                    // Reached whether or not the HUD closed; the package is passed on and finish()
                    // keeps Back from returning here.
                    Intent intent = new Intent(activity, ActivityOptionForSetWallpaper.class);
                    intent.putExtra("clockPackage", (ClockPackage) pay);
                    activity.startActivity(intent);
                    activity.finish();
                }
                return;

            // Any type other than 0 lands here and casts target and payload to the types below.
            default:
                androidx.work.s_2 logger = androidx.work.s_2.e();
                String tag = s8.a_2.e;
                z8.z_2 request = (z8.z_2) pay;
                logger.a(tag, "Scheduling work " + request.a);
                ((s8.a_2) tgt).a.e(request);
        }
    }
}

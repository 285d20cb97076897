/*
 * CustomClockSaveTask posts this to the UI thread once the bitmaps are written. Unlike
 * ClockSetupTask, it does not finish the edit activity, so the editor stays on the back stack
 * under the setup screen.
 */
package app.clock.ui;

import android.content.Intent;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.UI.CustomClockEditActivity;
import com.solletor.analog.antique.clockwally.UI.CustomClockSetupActivity;

/**
 * Opens the setup screen after the save (type 0, the only type); it expects a
 * CustomClockEditActivity and a ClockPackage.
 */
public final class CustomClockOpenTask implements Runnable {

    public final int type;
    public final Object activity;
    public final Object clockPackage;

    public CustomClockOpenTask(int type, Object activity, Object clockPackage) {
        this.type = type;
        this.activity = activity;
        this.clockPackage = clockPackage;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CustomClockEditActivity activity = (CustomClockEditActivity) this.activity;
                ClockPackage clockPackage = (ClockPackage) this.clockPackage;
                // This clears the wait message shown when saving began, before the next screen
                // covers the editor.
                activity.dismissProgress();
                Intent intent = new Intent(activity, CustomClockSetupActivity.class);
                // The new package travels under the "clockPackage" key, the same key
                // ClockSetupTask uses for the option screen.
                intent.putExtra("clockPackage", clockPackage);
                activity.startActivity(intent);
                return;
        }
    }
}

/*
 * Works through the edit activity's outerHolder rather than the activity directly. Each click
 * starts a separate thread that runs ColorChangeUpdater with that holder and this listener's clock
 * name.
 */
package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.UI.ColorChangeUpdater;
import com.solletor.analog.antique.clockwally.UI.CustomClockEditActivity;
import com.solletor.analog.antique.clockwally.UI.OuterActivityHolder;

// Shows a wait message and runs the update for the given clock name on a background thread
public final class CustomClockLoadClickListener implements View.OnClickListener {
    public final CustomClockEditActivity activity;
    public final String clockName;

    public CustomClockLoadClickListener(CustomClockEditActivity activity, String clockName) {
        this.activity = activity;
        this.clockName = clockName;
    }

    @Override
    public final void onClick(View v) {
        OuterActivityHolder holder = this.activity.outerHolder;
        // The wait message is shown on holder.activity, which is not necessarily the same object
        // as this listener's activity field.
        CustomClockEditActivity outer = holder.activity;
        outer.showProgressMessage(outer.getString(R.string.please_wait));
        // The message is shown before the thread starts, so it is already on screen when the
        // background work begins.
        new Thread(new ColorChangeUpdater(holder, this.clockName)).start();
    }
}

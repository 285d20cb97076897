/*
 * Toolbar click handler for the custom clock editor. With type 0 it takes the clock at the
 * recycler view's current position, shows the wait message and starts CustomClockSaveTask on a new
 * thread. Any other type does nothing.
 */
package app.clock.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.UI.CustomClockEditActivity;

/**
 * Saves the chosen custom clock; type 0 (the only type) needs a CustomClockEditActivity.
 */
public final class ToolbarClickListener implements View.OnClickListener {

    public final int type;
    public final AppCompatActivity activity;

    /**
     * Arguments come activity first and type second, the reverse of the tasks, which take the type
     * first.
     */
    public ToolbarClickListener(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CustomClockEditActivity editActivity = (CustomClockEditActivity) activity;
                try {
                    // Any exception here, such as an out-of-range position or a failed cast, is
                    // caught, and the click then does nothing.
                    CustomClocks clock = (CustomClocks) editActivity.clocks.get(editActivity.recyclerView.getCurrentPosition());
                    // A null entry is skipped without any message or save.
                    if (clock != null) {
                        // The wait message goes up before the thread starts, and
                        // CustomClockOpenTask dismisses it after saving finishes.
                        editActivity.showProgressMessage(editActivity.getString(R.string.please_wait));
                        new Thread(new CustomClockSaveTask(0, editActivity, clock)).start();
                    }
                    return;
                } catch (Exception ignored) {
                }
                return;
        }
    }
}

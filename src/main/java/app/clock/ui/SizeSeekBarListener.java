/*
 * Turns seekbar progress into the activity's clockSize and redraws the preview on every change.
 */
package app.clock.ui;

import android.widget.SeekBar;

import com.solletor.analog.antique.clockwally.UI.CustomClockSetupActivity;

public final class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final CustomClockSetupActivity activity;

    public SizeSeekBarListener(CustomClockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Size is progress plus 200, so progress 0 gives 200 and progress 150 gives 350. fromUser
        // is not checked, so changes made in code also apply.
        activity.clockSize = progress + 200;
        activity.updateClockPreview();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

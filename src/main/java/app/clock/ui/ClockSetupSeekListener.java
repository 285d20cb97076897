/*
 * Turns seekbar progress into the setup activity's preferred clock size and redraws the preview on
 * every change, whether the user or code moved the bar.
 */
package app.clock.ui;

import android.widget.SeekBar;

import com.solletor.analog.antique.clockwally.UI.ActivityAntiqeAndAnalogClockSetup;

// SeekBar listener for size adjustments
public final class ClockSetupSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityAntiqeAndAnalogClockSetup activity;

    public ClockSetupSeekListener(ActivityAntiqeAndAnalogClockSetup activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is offset by 200: progress 0 gives size 200, and progress 150 gives 350.
        this.activity.prefSize = progress + 200;
        this.activity.updateClockPreview();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

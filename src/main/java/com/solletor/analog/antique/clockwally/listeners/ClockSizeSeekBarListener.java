/*
 * Ties the size bar to the activity's clockSize: every change, whether by touch or by code since
 * fromUser is ignored, sets the size and redraws; the touch start and stop calls do nothing.
 */
package com.solletor.analog.antique.clockwally.listeners;

import android.widget.SeekBar;

import com.solletor.analog.antique.clockwally.UI.ActivityClockModify1;

/** Size = progress, as the screen puts the bar at its size; redrawn at once. */
public final class ClockSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityClockModify1 activity;

    public ClockSizeSeekBarListener(ActivityClockModify1 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example progress 250 gives clockSize 250, with no scaling or offset.
        activity.clockSize = progress;
        activity.refreshClockPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Ties a SeekBar to DemoClockModify's clock size.
 */
package com.solletor.analog.antique.clockwally;

import android.widget.SeekBar;

/** Size = progress, as the screen puts the bar at its size; redrawn at once. */
public final class ClockSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final DemoClockModify activity;

    public ClockSizeSeekBarListener(DemoClockModify activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so a setProgress call from code also changes the size and triggers
        // a redraw, not only a drag.
        activity.clockSize = progress;
        activity.refreshPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

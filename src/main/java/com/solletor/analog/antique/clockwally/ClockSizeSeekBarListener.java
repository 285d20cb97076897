package com.solletor.analog.antique.clockwally;

import android.widget.SeekBar;

/** Size = progress + 200, redrawn at once. */
public final class ClockSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final DemoClockModify activity;

    public ClockSizeSeekBarListener(DemoClockModify activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.clockSize = progress + 200;
        activity.refreshPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Writes four tinted bitmaps into every CustomClocks object in the activity's clocks list, which
 * the adapter later draws from, so it must finish before the adapter is attached. The tinting
 * happens on the calling thread; only the last two view steps are posted to the UI thread.
 */
package com.solletor.analog.antique.clockwally.callbacks;

import app.adapter.ClockEditAdapter;

import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.Model.ExtraValues;
import com.solletor.analog.antique.clockwally.UI.ClockCardActivityNew;

/**
 * Tints every clock's hands and dial in the theme's colours off the UI thread, then attaches the
 * adapter and closes the wait dialog.
 */
public final class ClockLoadRunnable implements Runnable {
    public final ClockCardActivityNew activity;

    public ClockLoadRunnable(ClockCardActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // One ExtraValues read serves the whole loop: hr_color tints hour hands, min_color
        // minutes, sec_color seconds, and gradient_color the dial image.
        ExtraValues colors = activity.clockPackage.getExtraValues();
        for (CustomClocks clock : activity.clocks) {
            clock.hourHandBtmp = ClockEditAdapter.loadColoredBitmap(activity, clock.getHourHand(), colors.hr_color);
            clock.minuteHandBtmp = ClockEditAdapter.loadColoredBitmap(activity, clock.getMinuteHand(), colors.min_color);
            clock.secondHandBtmp = ClockEditAdapter.loadColoredBitmap(activity, clock.getSecondHand(), colors.sec_color);
            clock.backroundImageBitmp = ClockEditAdapter.loadColoredBitmap(activity, clock.getBackroundImage(), colors.gradient_color);
        }
        // Views may be touched only on the UI thread, so the dialog and the pager are handled
        // there after the loop has filled every clock.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClockCardActivityNew.dismissProgress(activity);
                activity.recyclerViewPager.setAdapter(activity.adapter);
            }
        });
    }
}

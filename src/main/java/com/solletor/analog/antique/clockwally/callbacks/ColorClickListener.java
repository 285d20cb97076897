/*
 * One listener per swatch, each holding its colour string. A click reads the part chosen through
 * the activity's selectedId, writes the colour to the package, and rebuilds only that part's
 * bitmap in every clock. The work runs on a new thread between showProgress and dismissProgress,
 * and the UI thread then refreshes the adapter and the swatch highlight.
 */
package com.solletor.analog.antique.clockwally.callbacks;

import android.view.View;

import app.adapter.ClockEditAdapter;

import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.UI.ClockCardActivityNew;

/**
 * A swatch of the card editor: stores the colour for the chosen part in the theme's extra values
 * and re-tints that part of every clock off the UI thread.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final ClockCardActivityNew activity;
    public final String color;

    public ColorClickListener(ClockCardActivityNew activity, String color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        activity.showProgress(activity.getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // selectedId is read once on the worker thread, so the package update and the loop
                // below use the same part even if the selection changes meanwhile.
                int part = activity.selectedId;
                // An id other than the four part buttons matches no branch, so nothing is stored
                // and no bitmap changes, yet the dialog still opens and closes.
                if (part == R.id.rbHour) {
                    activity.clockPackage.updateHrColor(color);
                } else if (part == R.id.rbMinute) {
                    activity.clockPackage.updateMinColor(color);
                } else if (part == R.id.rbSecond) {
                    activity.clockPackage.updateSecColor(color);
                } else if (part == R.id.rbClockBg) {
                    activity.clockPackage.updateGradientColor(color);
                }
                // Only the bitmap of the chosen part is re-tinted; the other three keep the
                // colours they had.
                for (CustomClocks clock : activity.clocks) {
                    if (part == R.id.rbHour) {
                        clock.hourHandBtmp = ClockEditAdapter.loadColoredBitmap(activity, clock.getHourHand(), color);
                    } else if (part == R.id.rbMinute) {
                        clock.minuteHandBtmp = ClockEditAdapter.loadColoredBitmap(activity, clock.getMinuteHand(), color);
                    } else if (part == R.id.rbSecond) {
                        clock.secondHandBtmp = ClockEditAdapter.loadColoredBitmap(activity, clock.getSecondHand(), color);
                    } else if (part == R.id.rbClockBg) {
                        clock.backroundImageBitmp = ClockEditAdapter.loadColoredBitmap(activity, clock.getBackroundImage(), color);
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClockCardActivityNew.dismissProgress(activity);
                        // notifyDataSetChanged rebinds the cards so they draw the new bitmaps now
                        // stored on the clocks, and the highlight follows the stored colour.
                        activity.adapter.notifyDataSetChanged();
                        ClockCardActivityNew.highlightSelectedColor(activity);
                    }
                });
            }
        }).start();
    }
}

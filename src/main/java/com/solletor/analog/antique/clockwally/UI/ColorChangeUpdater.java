/*
 * Applies a picked colour to whichever clock part the editor's selected radio button names: hour,
 * minute or second hand, or the background gradient. It first records the colour in the activity's
 * clockPackage, then re-tints that same layer for every clock in activity.clocks through
 * ClockEditAdapter.loadColoredBitmap. The UI step, which dismisses progress, refreshes the adapter
 * and highlights the chosen colour, is posted with runOnUiThread, so the bitmap work may run off
 * the main thread.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.graphics.Bitmap;

import com.solletor.analog.antique.clockwally.R;

import app.adapter.ClockEditAdapter;

public final class ColorChangeUpdater implements Runnable {
    public final OuterActivityHolder parent;
    public final String color;

    public ColorChangeUpdater(OuterActivityHolder parent, String color) {
        this.parent = parent;
        this.color = color;
    }

    @Override
    public final void run() {
        CustomClockEditActivity activity = parent.activity;

        int selectedId = activity.selectedId;


        // An id that matches none of the four buttons changes neither the package nor any bitmap.
        if (selectedId == R.id.rbHour) {
            activity.clockPackage.updateHrColor(color);
        } else if (selectedId == R.id.rbMinute) {
            activity.clockPackage.updateMinColor(color);
        } else if (selectedId == R.id.rbSecond) {
            activity.clockPackage.updateSecColor(color);
        } else if (selectedId == R.id.rbClockBg) {
            activity.clockPackage.updateGradientColor(color);
        }

        if (activity.clocks != null) {
            // Only the layer named by selectedId is rebuilt for each clock; the other three
            // bitmaps keep their current tint.
            for (int i = 0; i < activity.clocks.size(); i++) {
                if (selectedId == R.id.rbHour) {
                    Bitmap hourBitmap = ClockEditAdapter.loadColoredBitmap(activity, activity.clocks.get(i).getHourHand(), color);
                    activity.clocks.get(i).hourHandBtmp = hourBitmap;
                } else if (selectedId == R.id.rbMinute) {
                    Bitmap minuteHand = ClockEditAdapter.loadColoredBitmap(activity, activity.clocks.get(i).getMinuteHand(), color);
                    activity.clocks.get(i).minuteHandBtmp = minuteHand;
                } else if (selectedId == R.id.rbSecond) {
                    Bitmap secondHand = ClockEditAdapter.loadColoredBitmap(activity, activity.clocks.get(i).getSecondHand(), color);
                    activity.clocks.get(i).secondHandBtmp = secondHand;
                } else if (selectedId == R.id.rbClockBg) {
                    Bitmap backroundImage = ClockEditAdapter.loadColoredBitmap(activity, activity.clocks.get(i).getBackroundImage(), color);
                    activity.clocks.get(i).backroundImageBitmp = backroundImage;
                }
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    CustomClockEditActivity activity = parent.activity;
                    activity.dismissProgress();
                    // The refresh and the highlight need the adapter, but progress is dismissed
                    // either way.
                    if (parent.activity.clockEditAdapter != null) {
                        parent.activity.clockEditAdapter.notifyDataSetChanged();
                        CustomClockEditActivity.highlightSelectedColor(parent.activity);
                    }
                }
            });
        }
    }
}

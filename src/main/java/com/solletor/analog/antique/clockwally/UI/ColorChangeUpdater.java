package com.solletor.analog.antique.clockwally.UI;

import android.graphics.Bitmap;

import com.solletor.analog.antique.clockwally.R;

import app.adapter.ClockEditAdapter;

/**
 * Applies a picked color to the part chosen by the radio group. It saves the color on the package
 * and re-tints only that bitmap for every clock.
 */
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

        final CustomClockEditActivity outer = parent.activity;

        int selectedId = activity.selectedId;
        String colorString = color;


        // A selection matching none of the four ids stores nothing and re-tints nothing, but the
        // list is still refreshed.
        if (selectedId == R.id.rbHour) {
            activity.clockPackage.updateHrColor(colorString);
        } else if (selectedId == R.id.rbMinute) {
            activity.clockPackage.updateMinColor(colorString);
        } else if (selectedId == R.id.rbSecond) {
            activity.clockPackage.updateSecColor(colorString);
        } else if (selectedId == R.id.rbClockBg) {
            activity.clockPackage.updateGradientColor(colorString);
        }

        if (outer.clocks != null) {
            for (int i = 0; i < outer.clocks.size(); i++) {
                if (selectedId == R.id.rbHour) {
                    Bitmap hourBitmap = ClockEditAdapter.loadColoredBitmap(outer, outer.clocks.get(i).getHourHand(), colorString);
                    outer.clocks.get(i).hourHandBtmp = hourBitmap;
                } else if (selectedId == R.id.rbMinute) {
                    Bitmap minuteHand = ClockEditAdapter.loadColoredBitmap(outer, outer.clocks.get(i).getMinuteHand(), colorString);
                    outer.clocks.get(i).minuteHandBtmp = minuteHand;
                } else if (selectedId == R.id.rbSecond) {
                    Bitmap secondHand = ClockEditAdapter.loadColoredBitmap(outer, outer.clocks.get(i).getSecondHand(), colorString);
                    outer.clocks.get(i).secondHandBtmp = secondHand;
                } else if (selectedId == R.id.rbClockBg) {
                    Bitmap backroundImage = ClockEditAdapter.loadColoredBitmap(outer, outer.clocks.get(i).getBackroundImage(), colorString);
                    outer.clocks.get(i).backroundImageBitmp = backroundImage;
                }
            }
            // The adapter refresh and the highlight run on the UI thread because the tinting
            // happened off it.
            outer.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    CustomClockEditActivity activity = parent.activity;
                    activity.dismissProgress();
                    // The adapter may not exist yet. The progress dialog is dismissed either way.
                    if (parent.activity.clockEditAdapter != null) {
                        parent.activity.clockEditAdapter.notifyDataSetChanged();
                        CustomClockEditActivity.highlightSelectedColor(parent.activity);
                    }
                }
            });
        }
    }
}

/*
 * Builds tinted bitmaps for all four layers of every clock in CustomClockEditActivity.clocks,
 * using the hour, minute, second and gradient colours stored in the extra values of clockPackage.
 * Once all are built it dismisses progress and attaches clockEditAdapter to the recycler view on
 * the UI thread, so the list appears only after every bitmap is ready.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.graphics.Bitmap;

import app.adapter.ClockEditAdapter;

public final class HandBitmapLoader implements Runnable {

    public final CustomClockEditActivity activity;

    public HandBitmapLoader(CustomClockEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // With a null list nothing is loaded and the UI step is never posted.
        if (activity.clocks != null) {
            for (int i = 0; i < activity.clocks.size(); i++) {
                // Each result replaces the bitmap the clock held for that layer; the colour comes
                // from the current extra values on every call.
                Bitmap hourBitmap = ClockEditAdapter.loadColoredBitmap(
                        activity, activity.clocks.get(i).getHourHand(), activity.clockPackage.getExtraValues().hr_color);
                activity.clocks.get(i).hourHandBtmp = hourBitmap;

                Bitmap minuteHand = ClockEditAdapter.loadColoredBitmap(
                        activity, activity.clocks.get(i).getMinuteHand(), activity.clockPackage.getExtraValues().min_color);
                activity.clocks.get(i).minuteHandBtmp = minuteHand;

                Bitmap secondHand = ClockEditAdapter.loadColoredBitmap(
                        activity, activity.clocks.get(i).getSecondHand(), activity.clockPackage.getExtraValues().sec_color);
                activity.clocks.get(i).secondHandBtmp = secondHand;

                Bitmap backroundImage = ClockEditAdapter.loadColoredBitmap(
                        activity, activity.clocks.get(i).getBackroundImage(), activity.clockPackage.getExtraValues().gradient_color);
                activity.clocks.get(i).backroundImageBitmp = backroundImage;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.dismissProgress();
                    activity.recyclerView.setAdapter(activity.clockEditAdapter);
                }
            });
        }
    }
}

/*
 * Turns the card in view into a new ClockPackage. The clock is picked on the UI thread from the
 * pager's position, then a worker thread writes its four tinted bitmaps and the activity's
 * background bitmap into the preview folder and stores the returned paths in the package. The
 * package goes to CustomClockSetupActivity as the "clockPackage" extra once the progress dialog is
 * closed on the UI thread.
 */
package com.solletor.analog.antique.clockwally.callbacks;

import android.content.Intent;
import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.UI.ClockCardActivityNew;
import com.solletor.analog.antique.clockwally.UI.CustomClockSetupActivity;

import helpers.BitmapFiles;

/**
 * Next of the card editor: saves the shown clock's four tinted bitmaps and the background as files
 * off the UI thread, builds a custom "Analog" package from their paths and opens the setup screen.
 */
public final class NextClickListener implements View.OnClickListener {
    public final ClockCardActivityNew activity;

    public NextClickListener(ClockCardActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Read before the thread starts, so a swipe during the save can't change which clock is
        // written.
        final CustomClocks clock = activity.clocks.get(activity.recyclerViewPager.getCurrentPosition());
        activity.showProgress(activity.getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // saveBitmap does not create the folder itself, so it is made first.
                BitmapFiles.ensureDirectory(BitmapFiles.getClockDirectory(activity));
                final ClockPackage customPackage = new ClockPackage();
                customPackage.isCustomClock = true;
                customPackage.clockType = "Analog";
                customPackage.clockTypePosition = "-1";
                // saveBitmap returns the absolute path, or null when the save fails, and that
                // value becomes the hour hand; minute, second and dial follow the same way.
                customPackage.hr = BitmapFiles.saveBitmap(activity, clock.hourHandBtmp, BitmapFiles.toFileName(clock.getHourHand()));
                customPackage.min = BitmapFiles.saveBitmap(activity, clock.minuteHandBtmp, BitmapFiles.toFileName(clock.getMinuteHand()));
                customPackage.sec = BitmapFiles.saveBitmap(activity, clock.secondHandBtmp, BitmapFiles.toFileName(clock.getSecondHand()));
                customPackage.clockBgImg = BitmapFiles.saveBitmap(activity, clock.backroundImageBitmp, BitmapFiles.toFileName(clock.getBackroundImage()));
                // One saved file serves as both the full and the cover image; its name comes from
                // the source package's full image, cut by toFileName to the part after the last
                // '/'.
                customPackage.fullImg = customPackage.coverImg = BitmapFiles.saveBitmap(activity, activity.backgroundBitmap, activity.clockPackage.getFullImg());
                customPackage.textColor1_Digial = -1;
                customPackage.textColor2_Digial = -1;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClockCardActivityNew.dismissProgress(activity);
                        activity.startActivity(new Intent(activity, CustomClockSetupActivity.class).putExtra("clockPackage", customPackage));
                    }
                });
            }
        }).start();
    }
}

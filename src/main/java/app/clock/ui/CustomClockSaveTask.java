/*
 * Writes the clock's hand and background bitmaps, plus the editor's loaded background, to files.
 * It then builds a ClockPackage whose image fields hold the returned paths and hands it to
 * CustomClockOpenTask on the UI thread. ToolbarClickListener starts this on its own thread, so the
 * file work never blocks the UI.
 */
package app.clock.ui;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.UI.CustomClockEditActivity;

import helpers.BitmapFiles;

/**
 * Saves the chosen custom clock's bitmaps off the UI thread (type 0, the only type); activity and
 * clocks must be a CustomClockEditActivity and a CustomClocks.
 */
public final class CustomClockSaveTask implements Runnable {
    public final int type;
    public final Object activity;
    public final Object clocks;

    public CustomClockSaveTask(int type, Object activity, Object clocks) {
        this.type = type;
        this.activity = activity;
        this.clocks = clocks;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CustomClockEditActivity editActivity = (CustomClockEditActivity) activity;
                CustomClocks clocks = (CustomClocks) this.clocks;
                // The directory step runs once, before any of the five bitmap saves below.
                BitmapFiles.ensureDirectory(BitmapFiles.getClockDirectory(editActivity));
                // Each hand is saved under a name that toFileName derives from the clock's
                // matching entry, and the returned path is kept for the package.
                String hrPath = BitmapFiles.saveBitmap(editActivity, clocks.hourHandBtmp, BitmapFiles.toFileName(clocks.getHourHand()));
                String minPath = BitmapFiles.saveBitmap(editActivity, clocks.minuteHandBtmp, BitmapFiles.toFileName(clocks.getMinuteHand()));
                String secPath = BitmapFiles.saveBitmap(editActivity, clocks.secondHandBtmp, BitmapFiles.toFileName(clocks.getSecondHand()));
                String bgPath = BitmapFiles.saveBitmap(editActivity, clocks.backroundImageBitmp, BitmapFiles.toFileName(clocks.getBackroundImage()));
                // The editor's background uses the current package's full image name as is,
                // without toFileName. Its path fills both coverImg and fullImg below.
                String imgPath = BitmapFiles.saveBitmap(editActivity, editActivity.backgroundBitmap, editActivity.clockPackage.getFullImg());
                // A custom package is built as an analog clock with no ads and clockTypePosition
                // "-1". It shows the date, both digital text colors are -1, and its string fields
                // are empty rather than null, except extraValuesStr.
                ClockPackage c = new ClockPackage();
                c.adsType = 0;
                c.isCustomClock = true;
                c.clockBgImg = bgPath;
                c.clockType = "Analog";
                c.clockTypePosition = "-1";
                c.coverImg = imgPath;
                c.extraValuesStr = null;
                c.folderName = "";
                c.font1 = "";
                c.font2 = "";
                c.fullImg = imgPath;
                c.hr = hrPath;
                c.isAds = false;
                c.min = minPath;
                c.nativeAd = null;
                c.needToShowDateforAnalog = true;
                c.pushImg = "";
                c.sec = secPath;
                c.textColor1_Digial = -1;
                c.textColor2_Digial = -1;
                // Starting the next screen and dismissing the progress message are activity work,
                // so the result goes back through runOnUiThread.
                editActivity.runOnUiThread(new CustomClockOpenTask(0, editActivity, c));
                return;
        }
    }
}

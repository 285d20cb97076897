/*
 * Click handler for one item in the digital clock editor's wallpaper list; it reaches the activity
 * through the adapter and passes the item's index and the package's full image reference to
 * loadBackgroundImage.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;

public final class ClockItemClickListener implements View.OnClickListener {

    public final DigitalClockEditorActivity.WallpaperAdapter adapter;
    public final ClockPackage clockPackage;
    public final int index;

    /**
     * The index is fixed when the listener is created, so it is the position the item had at that
     * moment.
     */
    public ClockItemClickListener(DigitalClockEditorActivity.WallpaperAdapter adapter, ClockPackage clockPackage, int index) {
        this.adapter = adapter;
        this.clockPackage = clockPackage;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        DigitalClockEditorActivity activity = adapter.activity;
        String fullImg = clockPackage.getFullImg();

        activity.loadBackgroundImage(index, fullImg);
    }
}

/*
 * The bar becomes GONE, not INVISIBLE, so it frees its space; both steps run on every click, even
 * when the bar is hidden already.
 */
package com.solletor.analog.antique.clockwally.listeners;

import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityClockModify1;

/** Hides the size bar and turns zoom off. */
public final class HideSeekBarClickListener implements View.OnClickListener {
    public final ActivityClockModify1 activity;

    public HideSeekBarClickListener(ActivityClockModify1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.seekBarLayout.setVisibility(View.GONE);
        activity.setZoomEnabled(false);
    }
}

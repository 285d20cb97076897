/*
 * Closes the size-editing panel on DemoClockModify.
 */
package com.solletor.analog.antique.clockwally;

import android.view.View;

/** Hides the size bar and turns zoom off. */
public final class HideSeekBarClickListener implements View.OnClickListener {
    public final DemoClockModify activity;

    public HideSeekBarClickListener(DemoClockModify activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the bar's row stops taking layout space.
        activity.seekBarLayout.setVisibility(View.GONE);
        activity.setZoomPanelVisible(false);
    }
}

/*
 * Click handler that hides the size seekbar layout with GONE, which frees its layout space, and
 * then calls the activity's setZoomVisible(false).
 */
package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.UI.CustomClockSetupActivity;

public final class HideOverlayClickListener implements View.OnClickListener {

    public final CustomClockSetupActivity activity;

    public HideOverlayClickListener(CustomClockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.seekbarLayout.setVisibility(View.GONE);
        activity.setZoomVisible(false);
    }
}

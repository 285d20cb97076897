package app.clock.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Closes only the dialog it was given; the screen behind stays open.
 */
public final class DismissDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

/*
 * Keeps the dialog given at construction and dismisses it on every click, so one instance can
 * serve as that dialog's close button.
 */
package app.clock.ui;

import android.app.Dialog;
import android.view.View;

// Simple click listener that dismisses a dialog
public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}

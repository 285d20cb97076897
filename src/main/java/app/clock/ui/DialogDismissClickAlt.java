package app.clock.ui;

import android.app.Dialog;
import android.view.View;

// Click listener that dismisses a dialog
public final class DialogDismissClickAlt implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickAlt(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Each click dismisses this same dialog instance.
        this.dialog.dismiss();
    }
}

/*
 * Stateless, so one instance can serve any number of dialogs; which button was pressed is ignored.
 */
package dialogs;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whose button was pressed.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

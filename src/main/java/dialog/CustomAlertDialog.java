/*
 * Builds the dialog with a layout inflated once in the constructor; callers fill the title and
 * message by finding views in contentView.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.solletor.analog.antique.clockwally.R;

/**
 * Alert dialog whose title and message sit in its own layout (dialog_custom_alert), reachable
 * through contentView; the buttons are the dialog's own.
 */
public class CustomAlertDialog extends AlertDialog {

    public final View contentView;

    public CustomAlertDialog(Context context) {
        super(context);
        // Inflated with no parent and set as the custom title, so the layout takes the title slot
        // rather than the content area.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_alert, null);
        setCustomTitle(contentView);
    }
}

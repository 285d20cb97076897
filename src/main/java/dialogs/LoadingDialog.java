/*
 * Builds the window without a title, sets its layout and keeps its text view, through which
 * setMessage changes the line shown under the spinner.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.solletor.analog.antique.clockwally.R;

/**
 * The "please wait" dialog: a spinner over one line of text. The caller sets the window background
 * and whether it can be cancelled.
 */
public class LoadingDialog extends Dialog {

    public final TextView messageView;

    public LoadingDialog(Activity activity) {
        super(activity);
        // Window features must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // Looked up once; setMessage writes into it from then on and must run on the UI thread.
        messageView = findViewById(R.id.tv_loading_message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}

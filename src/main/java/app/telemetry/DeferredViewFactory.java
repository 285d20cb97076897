/*
 * Lazily returns either the terms TextView from a TermsActivity or the current process name from a
 * ProcessDetails, depending on the kind.
 */
package app.telemetry;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.function.Producer;
import app.ui.TermsActivity;

public final class DeferredViewFactory implements Producer {
    public final int kind;
    public final Object target;

    public DeferredViewFactory(Object paramObject, int paramInt) {
        this.kind = paramInt;
        this.target = paramObject;
    }

    @Override
    public final Object invoke() {
        // Any nonzero kind expects the target to be a TermsActivity, and kind 0 expects a
        // ProcessDetails.
        if (this.kind != 0) {
            AppCompatActivity activity = (TermsActivity) this.target;
            int i = TermsActivity.flags;
            // Returns null if the activity's view hierarchy has no view with this id.
            return (TextView) activity.findViewById(com.solletor.analog.antique.clockwally.R.id.tvTerms);
        } else {
            ProcessDetails manager = (ProcessDetails) this.target;
            return ((ProcessInfo) manager.currentProcess.getValue()).processName;
        }
    }
}

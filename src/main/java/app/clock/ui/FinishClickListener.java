/*
 * Click handler that only finishes the language selection activity, with no language written or
 * other screen started.
 */
package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityLanguageSelection;

public final class FinishClickListener implements View.OnClickListener {

    public final ActivityLanguageSelection activity;

    public FinishClickListener(ActivityLanguageSelection activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}

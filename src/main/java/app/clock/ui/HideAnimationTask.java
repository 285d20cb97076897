package app.clock.ui;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.solletor.analog.antique.clockwally.UI.DigitalClockEditorActivity;

public final class HideAnimationTask implements Runnable {
    public final DigitalClockEditorActivity activity;
    public final LottieAnimationView animation;

    public HideAnimationTask(DigitalClockEditorActivity activity, LottieAnimationView animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void run() {
        // Skips finishing activities; any Exception or Error from hiding the view is swallowed
        // instead of leaving this task.
        if (!this.activity.isFinishing()) {
            try {
                this.animation.setVisibility(View.GONE);
            } catch (Exception | Error e) {
            }
        }
    }
}

/*
 * Runnable that sets the given Lottie animation view to GONE, unless the activity is already
 * finishing.
 */
package app.clock.ui;

import android.app.Activity;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class HideAnimationTask implements Runnable {
    public final Activity activity;
    public final LottieAnimationView animation;

    public HideAnimationTask(Activity activity, LottieAnimationView animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            try {
                // Any exception or error raised while hiding the view is swallowed, so it never
                // reaches the thread running this task.
                this.animation.setVisibility(View.GONE);
            } catch (Exception | Error e) {
            }
        }
    }
}

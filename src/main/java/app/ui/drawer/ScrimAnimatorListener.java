/*
 * On each animation frame, interpolates the scrim alpha between its base value and zero by the
 * animated fraction, then applies that alpha to the fixed scrim color on the drawer layout.
 */
package app.ui.drawer;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

import app.anim.Interpolation;
import app.graphics.ColorMath;

public final class ScrimAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final DrawerLayout drawerLayout;

    public ScrimAnimatorListener(DrawerLayout paramDrawerLayout) {
        this.drawerLayout = paramDrawerLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        int scrimAlpha = ScrimConstants.scrimAlpha;
        int alpha = Interpolation.lerp(scrimAlpha, 0, fraction);
        this.drawerLayout.setScrimColor(ColorMath.withAlpha(-1728053248, alpha));
    }
}

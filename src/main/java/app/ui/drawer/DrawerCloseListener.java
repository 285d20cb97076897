/*
 * When the animation ends, calls c on the drawer layout with the navigation view and false, then
 * sets the scrim to the fixed color whose alpha ScrimConstants keeps.
 */
package app.ui.drawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public final class DrawerCloseListener extends AnimatorListenerAdapter {
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;

    public DrawerCloseListener(DrawerLayout paramDrawerLayout, NavigationView paramNavigationView) {
        this.drawerLayout = paramDrawerLayout;
        this.navigationView = paramNavigationView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        DrawerLayout drawerLayout = this.drawerLayout;
        NavigationView navigationView = this.navigationView;
        drawerLayout.c(navigationView, false);
        // ScrimAnimatorListener fades this same color's alpha toward zero, and this call puts back
        // the full color.
        this.drawerLayout.setScrimColor(-1728053248);
    }
}

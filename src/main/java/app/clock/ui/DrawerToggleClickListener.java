package app.clock.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.solletor.analog.antique.clockwally.UI.ActivityHome;

/**
 * Home toolbar handler; the branch chooses between two drawerLayout calls on navigationView
 * depending on DrawerLayout.k.
 */
public final class DrawerToggleClickListener implements View.OnClickListener {

    public final ActivityHome activity;

    public DrawerToggleClickListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityHome activity = this.activity;
        if (DrawerLayout.k(activity.navigationView)) {
            activity.drawerLayout.c(activity.navigationView, true);
        } else {
            activity.drawerLayout.m(activity.navigationView);
        }
    }
}

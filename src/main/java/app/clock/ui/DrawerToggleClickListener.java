/*
 * Home toolbar handler that reads the drawer state on every click rather than keeping a flag, so
 * it stays correct after the drawer is swiped open or shut.
 */
package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityHome;

/**
 * Home toolbar handler; closes the drawer when it is open, else opens it.
 */
public final class DrawerToggleClickListener implements View.OnClickListener {

    public final ActivityHome activity;

    public DrawerToggleClickListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.drawerLayout.isDrawerOpen(activity.navigationView)) {
            // The true argument animates the close, and openDrawer(View) animates by default.
            activity.drawerLayout.closeDrawer(activity.navigationView, true);
        } else {
            activity.drawerLayout.openDrawer(activity.navigationView);
        }
    }
}

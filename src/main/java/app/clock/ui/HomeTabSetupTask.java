/*
 * Links the home activity's tab layout to the given view pager. It does nothing when the pager,
 * the tab layout or savedState is null.
 */
package app.clock.ui;

import androidx.viewpager.widget.ViewPager;

import com.solletor.analog.antique.clockwally.UI.ActivityHome;

public final class HomeTabSetupTask implements Runnable {
    public final ActivityHome activity;
    public final ViewPager viewPager;

    public HomeTabSetupTask(ActivityHome activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public final void run() {
        if (viewPager != null) {
            if (activity.tabLayout != null && activity.savedState != null) {
                viewPager.getCurrentItem();
                // setupWithViewPager builds the tabs from the pager's adapter, so the pager should
                // have its adapter set before this runs.
                activity.tabLayout.setupWithViewPager(viewPager);
            }
        }
    }
}

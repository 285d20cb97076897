/*
 * Gives ad code a screen's drawer, its banner container and whether the user has paid.
 */
package ads;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A screen that hosts a banner (its ad container) next to a navigation drawer.
 */
public interface DrawerAdHost {

    DrawerLayout getDrawerLayout();

    View getAdContainer();

    boolean isPremium();
}

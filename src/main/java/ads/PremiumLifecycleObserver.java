/*
 * Acts on one lifecycle event, ON_CREATE. androidx also replays that event to an observer added
 * after the owner was created, so adding it late still loads the banner once.
 */
package ads;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solletor.analog.antique.clockwally.base.BaseActivity;

/**
 * Added by a host screen for a user who has not paid: once the screen is created it loads a banner
 * into the host's ad container, and hides the container when no banner loads.
 */
public class PremiumLifecycleObserver implements LifecycleEventObserver {

    /** Google's published test banner unit. */
    private static final String BANNER_AD_UNIT = "ca-app-pub-3940256099942544/6300978111";

    private final DrawerAdHost host;

    public PremiumLifecycleObserver(DrawerAdHost host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // A null container fails the instanceof test, so a host without one loads nothing. Only
        // isPremium is checked here; the ads switch in GartaVoApplication is not consulted.
        if (event == Lifecycle.Event.ON_CREATE && !host.isPremium() && host.getAdContainer() instanceof ViewGroup) {
            BaseActivity.loadBanner((ViewGroup) host.getAdContainer(), BANNER_AD_UNIT);
        }
    }
}

package ads;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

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
        if (event != Lifecycle.Event.ON_CREATE || host.isPremium()) {
            return;
        }
        View view = host.getAdContainer();
        if (!(view instanceof ViewGroup)) {
            return;
        }
        final ViewGroup container = (ViewGroup) view;
        AdView adView = new AdView(container.getContext());
        adView.setAdUnitId(BANNER_AD_UNIT);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                container.setVisibility(View.GONE);
            }
        });
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}

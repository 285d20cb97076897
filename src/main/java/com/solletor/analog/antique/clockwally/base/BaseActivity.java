/*
 * Every screen that extends it gets its locale from the stored language code in onCreate, before
 * AppCompatActivity builds anything. Banners go through loadBannerAd, which checks the ads switch,
 * or through the static loadBanner, which does not and is also called by PremiumLifecycleObserver.
 */
package com.solletor.analog.antique.clockwally.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.solletor.analog.antique.clockwally.GartaVoApplication;
import com.solletor.analog.antique.clockwally.R;

import java.util.Locale;

import app.device.AppUtils;
import helpers.HintPreferences;

/**
 * Base of the app's screens: shows them in the saved language and loads their banner.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved "lang_code" (default "en") is applied before any view is inflated.
        String code = HintPreferences.getInstance(this).getString("lang_code");
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(AppUtils.isBlank(code) ? "en" : code));
        // The resources' configuration is updated before super.onCreate, so views inflated later
        // in onCreate already read strings for that locale.
        res.updateConfiguration(conf, res.getDisplayMetrics());
        super.onCreate(savedInstanceState);
    }

    /** Puts a banner into AdContainer1; the container is hidden when no banner can be shown. */
    public void loadBannerAd(String adUnitId) {
        ViewGroup container = findViewById(R.id.AdContainer1);
        // A screen whose layout has no AdContainer1 returns here without effect.
        if (container == null) return;
        if (!GartaVoApplication.isAdsEnabled()) {
            container.setVisibility(View.GONE);
            return;
        }
        loadBanner(container, adUnitId);
    }

    /** Loads a banner into the container, which is hidden when the banner fails to load. */
    public static void loadBanner(final ViewGroup container, String adUnitId) {
        AdView adView = new AdView(container.getContext());
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                container.setVisibility(View.GONE);
            }
        });
        // Old views are removed first, so calling this again replaces the banner instead of
        // stacking a second one. The view is added before loadAd, so it is already attached when
        // the ad arrives.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}

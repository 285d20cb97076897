/*
 * Runs a four-page intro in a ViewPager with a dots indicator, then hands off to the home screen.
 * onCreate builds the pages and shows the banner only when a banner id is stored. It may also
 * start loading an app-open ad, depending on three stored settings plus
 * GartaVoApplication.canShowAds. The IntroNavigator callbacks move the flow on: goToNextPage
 * advances one page, and finishIntro opens ActivityHome. homeLaunched is the guard that lets
 * ActivityHome start at most once from this activity.
 */
package com.solletor.analog.antique.clockwally;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.solletor.analog.antique.clockwally.AdModule.AppOpenWidgetManager;
import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import app.adapter.IntroPagerAdapter;
import com.solletor.analog.antique.clockwally.base.BaseActivity;
import app.intro.IntroFirstFragment;
import app.intro.IntroDoneFragment;
import app.intro.IntroSecondFragment;
import app.intro.IntroThirdFragment;
import app.navigation.IntroNavigator;
import com.solletor.analog.antique.clockwally.prefs.AppPreferences;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.device.AppUtils;

public class App_Intro extends BaseActivity implements IntroNavigator {

    public IntroFirstFragment firstIntroPage;
    public IntroSecondFragment secondIntroPage;
    public IntroThirdFragment thirdIntroPage;
    public IntroDoneFragment fourthIntroPage;
    public AppOpenWidgetManager appOpenAdManager;

    /**
     * Set on the first goToHome call, before the isFinishing check, so no later call starts
     * ActivityHome again even if that first call returned early.
     */
    public boolean homeLaunched = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_app_intro);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        WormDotsIndicator wormDotsIndicator = findViewById(R.id.worm_dots_indicator);

        //initialing objects of class
        ViewPager viewPager = findViewById(R.id.viewPager);
        // Pages appear in the order they are added below, giving four pages at indexes 0 to 3.
        IntroPagerAdapter adapter = new IntroPagerAdapter(getSupportFragmentManager());

        firstIntroPage = new IntroFirstFragment();
        secondIntroPage = new IntroSecondFragment();
        thirdIntroPage = new IntroThirdFragment();
        fourthIntroPage = new IntroDoneFragment();

        // FRAGMENT
        adapter.addFragment(firstIntroPage, "");
        adapter.addFragment(secondIntroPage, "");
        adapter.addFragment(thirdIntroPage, "");
        adapter.addFragment(fourthIntroPage, "");

        viewPager.setAdapter(adapter);
        wormDotsIndicator.setViewPager(viewPager);

        // The stored banner id defaults to null. When AppUtils.isBlank returns true for it, the ad container
        // is hidden rather than left empty.
        String banner_id = AppPreferences.getInstance(this).preferences.getString("adx_intro_banner_id", null);
        // The logged value is a fixed label, not something read from storage.
        String str_get_first_time_open_or_not = "App_Intro Open";
        Log.i("showAppIntro", "showAppIntro ::: str_get_first_time_open_or_not :: " + str_get_first_time_open_or_not);
        if (!AppUtils.isBlank(banner_id)) {
            loadBannerAd(banner_id);
        } else {
            View view = findViewById(R.id.AdContainer1);
            view.setVisibility(View.GONE);
        }

        AppPreferences preferenceManager;
        preferenceManager = AppPreferences.getInstance(this);
        String str_ad_splash = preferenceManager.preferences.getString("ad_splash", null);
        // The app-open ad loads only when three things hold: "ad_splash" passes AppUtils.isBlank and is not
        // "0", "open_ads_enable" is exactly "1", and canShowAds is true.
        if (!AppUtils.isBlank(str_ad_splash) && !str_ad_splash.equals("0")) {
            boolean isAdShow;
            String str_open_ads_enable = preferenceManager.preferences.getString("open_ads_enable", null);
            // A null or empty value counts as disabled, as does anything other than exactly "1",
            // such as "true" or " 1".
            if (TextUtils.isEmpty(str_open_ads_enable) || !str_open_ads_enable.equals("1")) {
                isAdShow = false;
            } else {
                isAdShow = true;
            }
            // Here Loading Ads..
            boolean adsAllowed = GartaVoApplication.canShowAds();
            if (adsAllowed && isAdShow) {
                Log.i("showAppIntro", "showAppIntro ::: str_get_first_time_open_or_not :: Loading Ads");
                // appOpenAdManager stays null unless all three conditions hold; the listener is
                // built around this activity.
                appOpenAdManager = new AppOpenWidgetManager((GartaVoApplication) getApplication(), new IntroAppOpenAdListener(App_Intro.this));
                appOpenAdManager.loadAdMobAppOpenAd(this);
            } else {
                Log.i("showAppIntro", "showAppIntro ::: str_get_first_time_open_or_not :: Ads Else");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void nextPage() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        // Scrolls smoothly one page forward; on the last page (index 3) the target 4 is past the
        // end, and ViewPager clamps it, so the pager stays put.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public final void goToHome() {
        if (homeLaunched) return;
        homeLaunched = true;

        // The flag is already set here, so a finishing activity skips the launch for good.
        if (isFinishing()) return;

        Intent intent = new Intent(App_Intro.this, ActivityHome.class);
        startActivity(intent);
        // finish removes the intro, so Back from the home screen does not return to it.
        finish();
    }

    @Override
    public void goToNextPage() {
        nextPage();
    }

    @Override
    public void finishIntro() {
        goToHome();
    }

}

/*
 * Runs a four-page onboarding pager and then hands off to the home screen. onCreate builds the
 * pages, binds the dot indicator, shows or hides the intro banner, and reads stored ad flags that
 * can close the intro at once through finishIntro. goToNextPage moves the pager one page forward.
 * finishIntro records completion for users without an active purchase and then starts
 * ActivityHome. The navigatedToHome flag is shared by every path into finishIntro, so the home
 * screen is opened at most once.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.solletor.analog.antique.clockwally.base.BaseActivity;

import app.helper.ActivityHelper;

import com.solletor.analog.antique.clockwally.GartaVoApplication;
import com.solletor.analog.antique.clockwally.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.zipoapps.premiumhelper.Analytics;
import com.zipoapps.premiumhelper.PremiumHelper;

import java.util.Collections;

import app.navigation.IntroNavigator;

import app.intro.IntroDoneFragment;
import app.intro.IntroFirstFragment;
import app.intro.IntroSecondFragment;
import app.intro.IntroThirdFragment;

import app.device.AppUtils;

import app.helper.ClockSetupHelper;
import helpers.HintPreferences;

import app.ads.AdCallback;

import app.adapter.IntroPagerAdapter;

public class ActivityIntroPage extends BaseActivity implements IntroNavigator, AdCallback
{
    /**
     * Set by the first finishIntro call. Any later call, whether from the pages or from the ad
     * path in onCreate, then skips navigation.
     */
    public boolean navigatedToHome = false;

    public IntroFirstFragment firstPage;
    public IntroSecondFragment secondPage;
    public IntroThirdFragment thirdPage;
    public IntroDoneFragment fourthPage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHelper.register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_app_intro);
        ClockSetupHelper.setup(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        WormDotsIndicator worm_dots_indicator = findViewById(R.id.worm_dots_indicator);
        ViewPager viewPager = findViewById(R.id.viewPager);

        IntroPagerAdapter introPagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        firstPage = new IntroFirstFragment();
        secondPage = new IntroSecondFragment();
        thirdPage = new IntroThirdFragment();
        fourthPage = new IntroDoneFragment();
        // Pages are added in display order, so adapter positions 0 to 3 are the first, second,
        // third and done pages. Their titles are left empty.
        introPagerAdapter.addFragment(firstPage, "");
        introPagerAdapter.addFragment(secondPage, "");
        introPagerAdapter.addFragment(thirdPage, "");
        introPagerAdapter.addFragment(fourthPage, "");

        viewPager.setAdapter(introPagerAdapter);
        worm_dots_indicator.setViewPager(viewPager);

        String str_bannner_id = HintPreferences.from(this).getString("adx_intro_banner_id");

        Log.i("showAppIntro", "showAppIntro ::: str_get_first_time_open_or_not :: App_Intro Open");

        // With no intro banner id stored, the ad container is removed from the layout rather than
        // left as empty space; otherwise the banner is loaded into it.
        if (AppUtils.isBlank(str_bannner_id)) {
            findViewById(R.id.AdContainer1).setVisibility(View.GONE);
        } else {
            loadBannerAd(str_bannner_id);
        }

        HintPreferences Ads_preferences = HintPreferences.from(ActivityIntroPage.this);

        String adSplash = Ads_preferences.getString("ad_splash");

        // A missing or "0" ad_splash value ends onCreate here. The intro then stays on screen and
        // the open-ad flags are never read.
        if (AppUtils.isBlank(adSplash) || adSplash.equals("0")) {
            return;
        }
        String str_get_open_ads_enable = Ads_preferences.getString("open_ads_enable");
        boolean openAdsEnabled = false;
        // open_ads_enable must be exactly "1". Any other value, including a blank one, leaves
        // openAdsEnabled false.
        if (!TextUtils.isEmpty(str_get_open_ads_enable) && str_get_open_ads_enable.equals("1")) {
            openAdsEnabled = true;
        }
        boolean loadAds = false;
        try {
            // ad_enable is read through the application's context. If that static context is null,
            // or anything in the read throws, loadAds stays false.
            if (GartaVoApplication.context != null) {
                Context context = GartaVoApplication.context.getApplicationContext();
                Log.i("Admob", "ADMOB ads: 4");
                String adEnable = HintPreferences.from(context).getString("ad_enable");
                if (!TextUtils.isEmpty(adEnable)) {
                    if (adEnable.equals("1") && openAdsEnabled) {
                        loadAds = true;
                    }
                }
            }
        } catch (Exception e) {
            // any failure here is treated as ads being disabled
        }
        // Example: ad_splash "2", open_ads_enable "1" and ad_enable "1" make loadAds true. The
        // intro is then finished straight away without its pages being used.
        if (loadAds) {
            Log.i("showAppIntro", "showAppIntro ::: str_get_first_time_open_or_not :: Loading Ads");
            finishIntro();
            return;
        }
        Log.i("showAppIntro", "showAppIntro ::: str_get_first_time_open_or_not :: Ads Else");
    }

    public final void goToNextPage() {
        // The pager is looked up again on each call because onCreate keeps it only in a local. On
        // the last page, ViewPager clamps index 4 to 3, so the call leaves the done page in place.
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public final void finishIntro() {

        // Only users without an active purchase get intro_complete stored and the Intro_complete
        // event logged, with a step count of 5.
        if (!PremiumHelper.getInstance().hasActivePurchase()) {
            PremiumHelper instance = PremiumHelper.getInstance();
            Boolean valueOf = true;
            instance.getPreferences().put("intro_complete", valueOf);
            Analytics analytics = instance.getAnalytics();
            analytics.logEvent("Intro_complete", Collections.singletonMap("number_of_intro_steps", Integer.valueOf(5)));
        }
        if (!navigatedToHome) {
            navigatedToHome = true;
            // If the activity is already finishing, the flag has still been set. No later call
            // will start the home screen either.
            if (!isFinishing()) {
                Intent intent = new Intent(this, ActivityHome.class);
                startActivity(intent);
                finish();
            }
        }
    }

}

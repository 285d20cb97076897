/*
 * Drives the ad managers and the intro banner and checks two things: the ad requests AdRecord
 * logged, in order, and how many times a listener hears onAdClosed. Each test starts from
 * AppRun.Clean's reset plus the two keys adKeys writes. It then pumps the main looper with
 * AppRun.until until a close or a hidden container shows the flow has ended. A held ad that
 * refuses to show is modelled by RefusedAd, and foregroundOn brings the process forward on a
 * chosen screen.
 */
package com.solletor.analog.antique.clockwally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solletor.analog.antique.clockwally.AdModule.AppOpenManager;
import com.solletor.analog.antique.clockwally.AdModule.AppOpenWidgetManager;
import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.solletor.analog.antique.clockwally.UI.ActivitySplash;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zipoapps.premiumhelper.PremiumHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import helpers.HintPreferences;
import stubs.ads.AdRecord;

/** The app-open and full-screen ad managers and the banners, through the ad stand-ins (which never fill). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public final AppRun.Clean clean = new AppRun.Clean();
    /**
     * Built on the application context, this writes the same file the app reads, so keys put here
     * shape what the ad code requests.
     */
    private final HintPreferences prefs = HintPreferences.from(AppRun.app());

    @Before
    public void adKeys() {
        // Each recorded request name ends in the id read from these keys, so "open" shows up as
        // admob:app_open:open in the expected lists.
        prefs.putString("ad_enable", "1");
        prefs.putString("admob_open_ads_id", "open");
    }

    @Test
    public void fullScreenChainTriesEachSourceThenClosesOnce() {
        prefs.putString("google_splash_inter_id_high", "high");
        prefs.putString("google_splash_inter_id_medium", "medium");
        prefs.putString("google_splash_inter_id_low", "low");
        prefs.putString("applovin_interstitial_id", "max");
        App_Intro caller = Robolectric.buildActivity(App_Intro.class).setup().get();
        final int[] closed = {0};
        new AppOpenWidgetManager((GartaVoApplication) caller.getApplication(), new AppOpenWidgetManager.WidgetAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        }).loadAdMobAppOpenAd(caller);
        // Waiting only until the first close would hide a duplicate. The extra idle() lets any
        // late second close arrive before the count is checked.
        AppRun.until(() -> closed[0] > 0);
        AppRun.idle();
        // Each source is requested exactly once, in this order: the app-open id, then the high,
        // medium and low interstitials, then the AppLovin one.
        assertEquals(Arrays.asList("admob:app_open:open", "admob:interstitial:high", "admob:interstitial:medium",
                "admob:interstitial:low", "applovin:interstitial:max"), AdRecord.requests());
        assertEquals(1, closed[0]);
    }

    @Test
    public void appOpenManagerTellsItsListenerWhenNoAdLoads() {
        final int[] closed = {0};
        // The listener is a lambda. Only the app-open id is requested before it is told the flow
        // ended.
        new AppOpenManager(GartaVoApplication.instance, () -> closed[0]++).loadAdMobAppOpenAd();
        AppRun.until(() -> closed[0] > 0);
        assertEquals(Collections.singletonList("admob:app_open:open"), AdRecord.requests());
    }

    /** A held app-open ad that the SDK will not show (stale or already used). */
    static final class RefusedAd extends AppOpenAd {
        /**
         * Kept so show() can report its failure straight to the callback the manager set.
         */
        FullScreenContentCallback callback;
        Activity shownOn;
        /**
         * Counts calls to show(), so a test can tell an ad that was never shown apart from one
         * that was refused.
         */
        int shows;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shows++;
            shownOn = activity;
            // The failure fires inside show(), so the manager hears it before show() returns.
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad has already been shown.", "com.google.android.gms.ads"));
        }
    }

    @Test
    public void aHeldAdShowsOnTheScreenStillResumedAndOneThatFailsOrHasNoScreenEndsTheFlow() {
        final int[] closed = {0};
        AppOpenWidgetManager manager = new AppOpenWidgetManager(GartaVoApplication.instance, new AppOpenWidgetManager.WidgetAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        });
        // the screen before is destroyed after the next one has resumed
        ActivityController<Activity> before = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        // Destroying the first screen after the second resumed leaves next as the only live
        // resumed screen, and the ad is expected to be shown there.
        before.pause().stop().destroy();
        RefusedAd refused = new RefusedAd();
        // Putting the ad straight into the field skips loading, so showLoadedAd works on an
        // already held ad.
        manager.appOpenAd = refused;
        manager.showLoadedAd();
        assertEquals(next.get(), refused.shownOn);
        // The refusal counts as one close, and the held ad is dropped, so isAdReady turns false.
        assertEquals(1, closed[0]);
        assertFalse(manager.isAdReady());

        // With both screens destroyed there is nowhere to show. The second ad is never shown, yet
        // the flow still closes, taking the count to 2.
        next.pause().stop().destroy();
        RefusedAd unshown = new RefusedAd();
        manager.appOpenAd = unshown;
        manager.showLoadedAd();
        assertEquals(0, unshown.shows);
        assertEquals(2, closed[0]);
    }

    /** The process comes to the foreground on the given screen. */
    private static void foregroundOn(Class<? extends android.app.Activity> screen) {
        // Uses the manager the application object holds. The screen is only built, not set up, so
        // the manager alone is told it resumed before onStart marks the foreground.
        AppOpenManager manager = GartaVoApplication.instance.appOpenManager;
        manager.onActivityResumed(Robolectric.buildActivity(screen).get());
        manager.onStart();
        AppRun.idle();
    }

    @Test
    public void appOpenAdIsRequestedOnHomeNotOnSplash() {
        foregroundOn(ActivitySplash.class);
        // On splash no request is made at all. On home exactly one app-open request follows.
        assertEquals(Collections.emptyList(), AdRecord.requests());
        foregroundOn(ActivityHome.class);
        assertEquals(Collections.singletonList("admob:app_open:open"), AdRecord.requests());
    }

    @Test
    public void failedBannerHidesItsContainer() {
        prefs.putString("adx_intro_banner_id", "banner");
        App_Intro intro = Robolectric.buildActivity(App_Intro.class).setup().get();
        // A failed banner is seen as its container turning GONE. If it never does within the 15 s
        // budget, until fails the test.
        AppRun.until(() -> intro.findViewById(R.id.AdContainer1).getVisibility() == View.GONE);
        assertEquals(Collections.singletonList("admob:banner:banner"), AdRecord.requests());
    }

    @Test
    public void purchaseStopsEveryAdRequest() {
        // With a purchase active, even the banner id, ad_splash and open_ads_enable set on lead to
        // no request, and the intro banner container stays GONE.
        PremiumHelper.getInstance().setHasActivePurchaseForTests(true);
        prefs.putString("adx_intro_banner_id", "banner");
        prefs.putString("ad_splash", "1");
        prefs.putString("open_ads_enable", "1");
        App_Intro intro = Robolectric.buildActivity(App_Intro.class).setup().get();
        foregroundOn(ActivityHome.class);
        assertEquals(View.GONE, intro.findViewById(R.id.AdContainer1).getVisibility());
        assertTrue(AdRecord.requests().isEmpty());
    }
}

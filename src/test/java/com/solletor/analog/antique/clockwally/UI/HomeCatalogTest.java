/*
 * Exercises the home screen: tab titles, the clock grids filled from the catalogue, ad rows,
 * catalogue-failure fallback, back-button order, drawer entries and the banner slot. startHome
 * builds ActivityHome and waits until the analog fragment's adapter holds packages, so every test
 * starts from a loaded catalogue. Tests reach into fragment adapters and RecyclerViews directly
 * and read the next started activity from Robolectric's shadow to check navigation.
 */
package com.solletor.analog.antique.clockwally.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.solletor.analog.antique.clockwally.AppRun.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zipoapps.premiumhelper.ui.settings.PHSettingsActivity;
import com.solletor.analog.antique.clockwally.AppRun;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ConcurrentModificationException;

import app.clock.ui.HomeResponseCallback;
import gartavo.ClockPackageListFragment;
import helpers.HintPreferences;
import stubs.ads.AdRecord;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCatalogTest {
    @ClassRule
    public static final AppRun.Host host = new AppRun.Host();
    @Rule
    public final AppRun.Clean clean = new AppRun.Clean();

    /**
     * Waits for at least one analog package so grid checks don't race the catalogue load.
     */
    private static ActivityHome startHome() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        until(() -> home.getAnalogFragment().adapter.clockPackages.size() > 0);
        return home;
    }

    @Test
    public void homeShowsTitledTabsAndAnalogGridOpensTheTappedClock() throws Exception {
        ActivityHome home = startHome();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        int[] titles = {R.string.tab_title_Smart_Clock, R.string.tab_title_Analog_Clock,
                R.string.tab_title_Digital_Clock, R.string.tab_title_Custom_Clock};
        for (int i = 0; i < 4; i++) {
            assertEquals(home.getString(titles[i]), tabs.getTabAt(i).getText().toString());
        }

        RecyclerView grid = home.getAnalogFragment().recyclerView;
        // Four analog tiles must be bound, each tagged with its ClockPackage, named analog1 to
        // analog4 in order.
        until(() -> grid.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals("analog" + (i + 1), ((ClockPackage) grid.getChildAt(i).getTag()).folderName);
        }
        // The first tile shows analog1's cover (a #C62828 fill) from the image host.
        ImageView cover = grid.getChildAt(0).findViewById(R.id.bgImage);
        until(() -> cover.getDrawable() != null);
        // Advancing the main looper by a second lets the cover image load settle before it is
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The cover is drawn into an off-screen bitmap and its centre read; for a 200 by 300 view
        // that is pixel (100, 150).
        Bitmap shown = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        cover.draw(new Canvas(shown));
        assertEquals(0xFFC62828, shown.getPixel(cover.getWidth() / 2, cover.getHeight() / 2));

        grid.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityOptionForSetWallpaper.class.getName(), next.getComponent().getClassName());
        assertEquals("analog1", ((ClockPackage) next.getSerializableExtra("clockPackage")).folderName);
        // Opening a clock sets the "count_review" hint to "1" on this first tap.
        assertEquals("1", HintPreferences.getInstance(home).getString("count_review"));
    }

    @Test
    public void anAdEntryOfTheSmartTabIsABannerAcrossBothColumns() throws Exception {
        ActivityHome home = startHome();
        ClockPackageListFragment smart = home.getSmartFragment();
        until(() -> smart.adapter.clockPackages.size() > 0);
        // An ad entry is a bare ClockPackage with isAds set, put at the top of the smart list.
        ClockPackage ad = new ClockPackage();
        ad.isAds = true;
        smart.adapter.clockPackages.add(0, ad);
        smart.adapter.notifyDataSetChanged();
        RecyclerView grid = smart.recyclerView;
        // Ad rows carry no tag, unlike clock tiles, so a null tag at child 0 shows the ad row has
        // been bound.
        until(() -> grid.getChildCount() > 1 && grid.getChildAt(0).getTag() == null);
        View first = grid.getChildAt(0);
        assertEquals(null, first.findViewById(R.id.bgImage));
        // The ad row spans both grid columns and takes no clicks.
        assertEquals(2, ((GridLayoutManager.LayoutParams) first.getLayoutParams()).getSpanSize());
        assertFalse(first.hasOnClickListeners());
    }

    @Test
    public void digitalTabFirstTileOpensTheEditorAtPositionZero() throws Exception {
        ActivityHome home = startHome();
        RecyclerView grid = home.getDigitalFragment().recyclerView;
        until(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DigitalClockEditorActivity.class.getName(), next.getComponent().getClassName());
        // -1 as the default keeps an absent extra from passing as 0.
        assertEquals(0, next.getIntExtra("textClockPosition", -1));
    }

    @Test
    public void failedCatalogLoadUsesTheCachedCopyElseShowsTheErrorAndCloses() throws Exception {
        ActivityHome home = startHome();
        HintPreferences prefs = HintPreferences.getInstance(home);
        // A cached catalogue with one analog entry, cached1, is stored before the failure is
        // reported.
        prefs.putString("home_response", "{\"result\":true,\"list\":[{\"folder_name\":\"cached1\",\"clock_type\":\"Analog\"}]}");
        new HomeResponseCallback(home, prefs).onFailure();
        // The app's worker thread refills the list while this reads it: a read it interrupts is retried.
        until(() -> {
            try {
                return home.getAnalogFragment().adapter.clockPackages.stream().anyMatch(p -> "cached1".equals(p.folderName));
            } catch (ConcurrentModificationException e) {
                return false;
            }
        });
        // With a usable cache the activity keeps running.
        assertFalse(home.isFinishing());

        // With an empty cache the failure shows error_in_server as a toast and finishes the
        // activity.
        prefs.putString("home_response", "");
        new HomeResponseCallback(home, prefs).onFailure();
        assertEquals(home.getString(R.string.error_in_server), ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenGoesToTheFirstPageThenCloses() throws Exception {
        ActivityHome home = startHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames: computeScroll() moves the drawer's slide as a frame would.
        home.findViewById(R.id.imv_menu).performClick();
        until(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(GravityCompat.START); });

        // The first back only closes the open drawer.
        home.onBackPressed();
        until(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(GravityCompat.START); });
        assertFalse(home.isFinishing());

        // From page 2, back returns to page 0, and only back on page 0 finishes the activity.
        home.getViewPager().setCurrentItem(2, false);
        home.onBackPressed();
        assertEquals(0, home.getViewPager().getCurrentItem());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerEntriesAndTheFlagOpenTheirPagesAndScreens() throws Exception {
        ActivityHome home = startHome();
        View header = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
        // The digital clock entry switches the pager to page 2.
        header.findViewById(R.id.ll_digital_clock).performClick();
        assertEquals(2, home.getViewPager().getCurrentItem());
        header.findViewById(R.id.ll_settings).performClick();
        assertEquals(PHSettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.ll_share).performClick();
        // Share goes out wrapped in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.ivLanguage).performClick();
        assertEquals(ActivityLanguageSelection.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidUserGetsABannerRequestAndTheUnfilledSlotHides() throws Exception {
        ActivityHome home = startHome();
        // At least one recorded ad request must be an AdMob banner, and with the slot unfilled its
        // container must be GONE.
        assertTrue(AdRecord.requests().stream().anyMatch(r -> r.startsWith("admob:banner:")));
        assertEquals(View.GONE, home.findViewById(R.id.AdContainer1).getVisibility());
    }
}

/*
 * Walks the onboarding screens by clicking their views, then checks the next started activity and
 * what was saved. Both App_Intro and ActivityIntroPage should open home and store first_open_app.
 * The language screen saves lang_code only when done is pressed. After that it leads to the intro
 * page, or for a paying user to home with a toast. Clean resets the purchase and onboarding flags
 * between tests so the premium case cannot leak into the others.
 */
package com.solletor.analog.antique.clockwally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.solletor.analog.antique.clockwally.UI.ActivityIntroPage;
import com.solletor.analog.antique.clockwally.UI.ActivityLanguageSelection;
import com.zipoapps.premiumhelper.PremiumHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import helpers.HintPreferences;

/** Onboarding: the first-run intro, the intro after a language pick, and the language screen. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Rule
    public final AppRun.Clean clean = new AppRun.Clean();

    @Test
    public void firstRunIntroNextThenDoneOpensHome() {
        App_Intro intro = Robolectric.buildActivity(App_Intro.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewPager);
        Fragment[] pages = {intro.firstIntroPage, intro.secondIntroPage, intro.thirdIntroPage};
        // Clicking next on page i should move the pager to i + 1; for example, page 0 moves it to
        // 1 and page 2 moves it to 3.
        for (int page = 0; page < 3; page++) {
            pages[page].getView().findViewById(R.id.ll_next).performClick();
            assertEquals(page + 1, pager.getCurrentItem());
        }
        // ViewPager creates only pages beside the current one, so the fourth page's view may
        // appear only after the pager settles on index 3.
        AppRun.until(() -> intro.fourthIntroPage.getView() != null);
        intro.fourthIntroPage.getView().findViewById(R.id.ll_done).performClick();
        assertTrue(AppRun.startedIs(ActivityHome.class));
        assertTrue(intro.isFinishing());
        assertEquals("true", HintPreferences.from(intro).getString("first_open_app"));
    }

    @Test
    public void introPageGetStartedOpensHome() {
        ActivityIntroPage intro = Robolectric.buildActivity(ActivityIntroPage.class).setup().get();
        ((ViewPager) intro.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        AppRun.until(() -> intro.fourthPage.getView() != null);
        intro.fourthPage.getView().findViewById(R.id.ll_done).performClick();
        assertTrue(AppRun.startedIs(ActivityHome.class));
        assertEquals("true", HintPreferences.from(intro).getString("first_open_app"));
        // Get started also marks the intro complete in PremiumHelper's preferences.
        assertEquals(Boolean.TRUE, PremiumHelper.getInstance().getPreferences().get("intro_complete"));
    }

    private ActivityLanguageSelection pickFrench() {
        ActivityLanguageSelection screen = Robolectric.buildActivity(ActivityLanguageSelection.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Seven languages are listed, and the row at position 4 is the one whose code is fr.
        assertEquals(7, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition works here because setup() has already laid out the
        // list.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("fr", screen.savedLanguageCode);
        screen.findViewById(R.id.imgDone).performClick();
        assertEquals("fr", HintPreferences.from(screen).getString("lang_code"));
        return screen;
    }

    @Test
    public void pickedLanguageIsSavedAndShownInTheIntro() {
        pickFrench();
        Intent next = AppRun.started();
        assertEquals(ActivityIntroPage.class.getName(), next.getComponent().getClassName());
        assertTrue(PremiumHelper.getInstance().getOnboardingState().languageChosen);
        // The intro is started from the very intent the language screen sent, so anything it
        // carries reaches the intro.
        ActivityIntroPage intro = Robolectric.buildActivity(ActivityIntroPage.class, next).setup().get();
        assertEquals("fr", intro.getResources().getConfiguration().getLocales().get(0).getLanguage());
        LinearLayout nextButton = intro.firstPage.getView().findViewById(R.id.ll_next);
        // The French locale shows in both the configuration and the next button's label.
        assertEquals("Suivant", ((TextView) nextButton.getChildAt(0)).getText().toString());
    }

    @Test
    public void premiumUserGetsToastAndHome() {
        PremiumHelper.getInstance().setHasActivePurchaseForTests(true);
        pickFrench();
        // A paying user skips the intro: a toast confirms the change and home opens instead.
        assertEquals("Language Updated.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.startedIs(ActivityHome.class));
    }

    @Test
    public void backSavesNothing() {
        ActivityLanguageSelection screen = Robolectric.buildActivity(ActivityLanguageSelection.class).setup().get();
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(4).itemView.performClick();
        screen.findViewById(R.id.ivback).performClick();
        assertTrue(screen.isFinishing());
        // Choosing a row only sets savedLanguageCode. Without done, nothing is written, so
        // lang_code is still absent.
        assertNull(HintPreferences.from(screen).getString("lang_code"));
    }
}

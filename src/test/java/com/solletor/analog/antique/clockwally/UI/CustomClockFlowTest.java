/*
 * Follows a custom analog clock from choosing a design to setting it as the wallpaper: the
 * selection screen, the colour editor, the package it saves, the setup screen and apply, plus the
 * older card editor and the AnalogClockCustom and AnalogClock views on their own. theme() reads
 * the first design from the bundled JSON asset. openEditor() starts the editor with the first
 * repository clock and that design and waits until its pager, background and first page are ready.
 * saveFromEditor() presses Next and returns the package handed to the setup screen. Colour checks
 * read single pixels from bitmaps held in memory or decoded from the saved files.
 */
package com.solletor.analog.antique.clockwally.UI;

import static com.solletor.analog.antique.clockwally.AppRun.start;
import static com.solletor.analog.antique.clockwally.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.solletor.analog.antique.clockwally.AppRun;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.Model.ClockPackageCustomAnalog;
import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.Model.ResponseInfoCustomAnalog;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.View.AnalogClock;
import com.solletor.analog.antique.clockwally.View.AnalogClockCustom;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import app.adapter.ClockEditAdapter;
import app.helper.ClockRepository;
import helpers.BitmapFiles;
import helpers.ClockPrefs;

/** Issue 9: pick a custom design, recolour it, save it, place it and set it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomClockFlowTest {
    @ClassRule
    public static final AppRun.Host host = new AppRun.Host();
    @Rule
    public final AppRun.Clean clean = new AppRun.Clean();

    /** custom1 of the bundled catalog: hands #D50000/#2962FF/#FFD600, dial gradient red=green=blue. */
    static ClockPackageCustomAnalog theme() throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        String json = new String(Files.readAllBytes(Paths.get("src/main/assets/new_url_wallpaper.json")), "UTF-8");
        return new Gson().fromJson(json, ResponseInfoCustomAnalog.class).getList().get(0);
    }

    static int pixel(String path, int x, int y) {
        // Each call decodes the whole file again. decodeFile returns null for a missing or
        // unreadable file, which then fails with a NullPointerException.
        return BitmapFactory.decodeFile(path).getPixel(x, y);
    }

    /** Clicks the swatch of that colour in the palette (tags keep the theme's spelling). */
    static void clickSwatch(Activity activity, String color, int clickable) {
        // Swatches are matched by the tag on their inner rlColorItemMain view. The view that
        // receives the click differs per screen, view_color in the editor and iv_color in the card
        // editor, so it is passed in.
        ViewGroup palette = activity.findViewById(R.id.fl_colors);
        for (int i = 0; i < palette.getChildCount(); i++) {
            View swatch = palette.getChildAt(i);
            if (color.equals(swatch.findViewById(R.id.rlColorItemMain).getTag())) {
                swatch.findViewById(clickable).performClick();
                return;
            }
        }
        // A colour missing from the palette fails the test with that colour as the message.
        throw new AssertionError(color);
    }

    static CustomClockEditActivity openEditor() throws Exception {
        CustomClockEditActivity edit = start(CustomClockEditActivity.class, new Intent()
                .putExtra("selected_clock", ClockRepository.getClocks().get(0)).putExtra("pkg", theme()));
        // All three conditions are needed: the adapter is set, the background has loaded, and the
        // pager has settled on the first page.
        until(() -> edit.recyclerView.getAdapter() != null && edit.backgroundBitmap != null
                && edit.recyclerView.getCurrentPosition() == 0);
        return edit;
    }

    /** The editor's Next: the package that the setup screen is opened with. */
    static ClockPackage saveFromEditor() throws Exception {
        CustomClockEditActivity edit = openEditor();
        edit.findViewById(R.id.ll_next).performClick();
        // Next starts the setup screen only after saving, so the start is polled with peek, which
        // leaves it queued, and then taken with get.
        until(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent setup = shadowOf(edit).getNextStartedActivity();
        assertEquals(CustomClockSetupActivity.class.getName(), setup.getComponent().getClassName());
        return (ClockPackage) setup.getSerializableExtra("clockPackage");
    }

    @Test
    public void selectionShowsTheThemeAndNextOpensTheEditorWithTheShownDesign() throws Exception {
        CustomClockSelectionActivity selection = start(CustomClockSelectionActivity.class, new Intent().putExtra("pkg", theme()));
        until(() -> selection.recyclerView.getCurrentPosition() == 0
                && ((android.widget.ImageView) selection.findViewById(R.id.imv)).getDrawable() != null);
        // The theme offers three designs. Scrolling to index 1 makes Next carry the second design,
        // whose hour hand is ic_custom_clock_hrs2, together with the same theme.
        assertEquals(3, selection.recyclerView.getAdapter().getItemCount());
        selection.recyclerView.scrollToPosition(1);
        until(() -> selection.recyclerView.getCurrentPosition() == 1);

        selection.findViewById(R.id.ll_next).performClick();
        Intent edit = shadowOf(selection).getNextStartedActivity();
        assertEquals(CustomClockEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(R.drawable.ic_custom_clock_hrs2, ((CustomClocks) edit.getSerializableExtra("selected_clock")).hourHand);
        assertEquals("custom1", ((ClockPackageCustomAnalog) edit.getSerializableExtra("pkg")).folderName);
    }

    @Test
    public void editorTintsInThemeColoursAndAHourSwatchRetintsTheHourHand() throws Exception {
        CustomClockEditActivity edit = openEditor();
        CustomClocks clock = edit.clocks.get(0);
        assertEquals(0xFFD50000, clock.hourHandBtmp.getPixel(200, 200));
        // the dial's gradient runs red (top), green, blue (bottom)
        assertTrue(Color.red(clock.backroundImageBitmp.getPixel(200, 4)) > 200);
        assertTrue(Color.green(clock.backroundImageBitmp.getPixel(200, 200)) > 200);
        assertTrue(Color.blue(clock.backroundImageBitmp.getPixel(200, 397)) > 200);

        // Choosing the hour part unchecks the dial background option, so the swatch tints only the
        // hour hand.
        edit.findViewById(R.id.rbHour).performClick();
        assertFalse(((android.widget.RadioButton) edit.findViewById(R.id.rbClockBg)).isChecked());
        clickSwatch(edit, "#FF0000", R.id.view_color);
        // Tinting finishes later, so the test polls until the hour hand turns pure red and the
        // progress indicator has gone.
        until(() -> clock.hourHandBtmp.getPixel(200, 200) == Color.RED && edit.progressHud == null);
        assertEquals("#FF0000", edit.clockPackage.getExtraValues().hr_color);
        // The minute hand keeps its theme colour, so only the chosen part was re-tinted.
        assertEquals(0xFF2962FF, clock.minuteHandBtmp.getPixel(200, 150));
        // the page shows the re-tinted hand, and the chosen swatch is marked
        AnalogClockCustom page = (AnalogClockCustom) edit.recyclerView.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.analogClockCustom);
        assertEquals(Color.RED, ((BitmapDrawable) page.getHourHand()).getBitmap().getPixel(250, 250));
        ViewGroup palette = edit.findViewById(R.id.fl_colors);
        for (int i = 0; i < palette.getChildCount(); i++) {
            View item = palette.getChildAt(i);
            // Only the picked swatch loses its plain ColorDrawable background; every other item
            // keeps one.
            assertEquals("#FF0000".equals(item.getTag()), !(item.getBackground() instanceof android.graphics.drawable.ColorDrawable));
        }
    }

    @Test
    public void nextSavesTheTintedPartsAndOpensSetupWithACustomAnalogPackage() throws Exception {
        ClockPackage pkg = saveFromEditor();
        assertEquals("Analog", pkg.clockType);
        assertTrue(pkg.isCustomClock);
        // The hour, minute, second, dial and full image paths must all exist as files once Next
        // returns.
        for (String path : new String[]{pkg.hr, pkg.min, pkg.sec, pkg.clockBgImg, pkg.fullImg}) {
            assertTrue(path, new File(path).isFile());
        }
        // The saved hand files keep the theme's tints, and the full image is named after the
        // design's folder.
        assertEquals(0xFFD50000, pixel(pkg.hr, 200, 200));
        assertEquals(0xFF2962FF, pixel(pkg.min, 200, 150));
        assertEquals(new File(pkg.fullImg).getName(), "custom1_full.png");
    }

    @Test
    public void applyWhileTheWallpaperRunsSavesTheCustomClockAndSendsWallChange() throws Exception {
        ClockPackage pkg = saveFromEditor();
        CustomClockSetupActivity setup = start(CustomClockSetupActivity.class, new Intent().putExtra("clockPackage", pkg));
        // the saved hour hand, stretched to 800 px by AnalogClock
        until(() -> setup.clockView.hourHand != null && setup.clockView.hourHand.getBitmap() != null);
        assertEquals(0xFFD50000, setup.clockView.hourHand.getBitmap().getPixel(400, 400));

        List<Intent> received = AppRun.wallpaperRuns();
        setup.findViewById(R.id.iv_ok).performClick();
        // One intent reaches the running wallpaper. The saved clock keeps the editor's hour hand
        // path and the screen's size, and the hand file is copied into the wallpaper folder under
        // the same name.
        AppRun.applyUpdate();

        assertEquals(1, received.size());
        ClockPrefs prefs = new ClockPrefs(setup);
        ClockPackage saved = AppRun.savedClock();
        assertTrue(saved.isCustomClock);
        assertEquals(pkg.hr, saved.hr);
        assertEquals(setup.clockSize, prefs.sharedPreferences.getInt("prefSize", 0));
        assertTrue(new File(BitmapFiles.getWallpaperDirectory(setup), new File(pkg.hr).getName()).isFile());
        assertEquals(ClockSetSuccessfullyActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMoveHintShowsOnlyOnTheFirstCustomClock() {
        ClockPackage pkg = new ClockPackage();
        pkg.clockType = "Analog";
        pkg.isCustomClock = true;
        Intent extras = new Intent().putExtra("clockPackage", pkg);
        // Both starts use the same extras, and the hint is visible only the first time, so
        // whatever records that the hint was shown outlives the first activity.
        assertEquals(View.VISIBLE, start(CustomClockSetupActivity.class, extras).hintAnimation.getVisibility());
        assertEquals(View.GONE, start(CustomClockSetupActivity.class, extras).hintAnimation.getVisibility());
    }

    @Test
    public void olderCardEditorRecoloursAndReachesTheSetupScreen() throws Exception {
        ClockCardActivityNew card = start(ClockCardActivityNew.class, new Intent().putExtra("pkg", theme()));
        until(() -> card.recyclerViewPager.getAdapter() != null && card.backgroundBitmap != null
                && card.recyclerViewPager.getCurrentPosition() == 0);
        card.findViewById(R.id.rbSecond).performClick();
        clickSwatch(card, "#0000FF", R.id.iv_color);
        // In the card editor, the second hand is selected and turned blue. The test waits for the
        // tint and for the progress dialog to clear.
        until(() -> card.clocks.get(0).secondHandBtmp.getPixel(200, 100) == Color.BLUE && card.progressDialog == null);

        card.findViewById(R.id.ll_next).performClick();
        until(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent setup = shadowOf(card).getNextStartedActivity();
        assertEquals(CustomClockSetupActivity.class.getName(), setup.getComponent().getClassName());
        ClockPackage pkg = (ClockPackage) setup.getSerializableExtra("clockPackage");
        assertTrue(pkg.isCustomClock);
        // The saved second hand is blue, while the hour hand keeps its theme red.
        assertEquals(Color.BLUE, pixel(pkg.sec, 200, 100));
        assertEquals(0xFFD50000, pixel(pkg.hr, 200, 200));
    }

    @Test
    public void aCustomClockKeepsItsTintedHandsWhenAskedAgain() {
        CustomClocks clock = ClockRepository.getClocks().get(0);
        Context context = AppRun.app();
        // The hour hand is tinted green before the view gets the clock. Calling setCustomClock
        // first with true and then with false must keep that tint, which is sampled at (250, 250).
        clock.hourHandBtmp = ClockEditAdapter.loadColoredBitmap(context, clock.hourHand, "#00FF00");
        AnalogClockCustom view = new AnalogClockCustom(context, null);
        view.setCustomClock(clock, true);
        view.setCustomClock(clock, false);
        Bitmap shown = ((BitmapDrawable) view.getHourHand()).getBitmap();
        assertEquals(Color.GREEN, shown.getPixel(250, 250));
    }

    @Test
    public void aCustomClockSetToNoneKeepsItsHandsAndStillDraws() {
        AnalogClockCustom view = new AnalogClockCustom(AppRun.app(), null);
        Drawable hour = view.getHourHand();
        view.setCustomClock(null, true);
        // A null clock leaves the same hour drawable in place, and drawing still works afterwards.
        assertSame(hour, view.getHourHand());
        view.draw(new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aTickingClockStopsOnceTakenOffItsScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        AnalogClockCustom custom = new AnalogClockCustom(screen, null);
        AnalogClock analog = new AnalogClock(screen);
        content.addView(custom);
        content.addView(analog);
        // Both views are attached to a real activity's content before ticking starts. A tick
        // replaces the calendar object, so a changed reference after 2 s proves that the views
        // tick.
        custom.setAutoUpdate(true);
        analog.setAutoUpdate(true);
        Calendar[] shown = {custom.calendar, analog.calendar};
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotSame(shown[0], custom.calendar);
        assertNotSame(shown[1], analog.calendar);

        content.removeAllViews();
        // After the views are removed, 1 s is allowed for any tick already queued. The calendars
        // must then stay the same objects for 5 s, which shows that ticking stopped once the views
        // were taken off the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown = new Calendar[]{custom.calendar, analog.calendar};
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertSame(shown[0], custom.calendar);
        assertSame(shown[1], analog.calendar);
    }
}

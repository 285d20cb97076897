/*
 * Drives the digital clock editor under Robolectric with native graphics, checking its start
 * state, clock dragging, colour picking, background and photo choice, rotation and applying to the
 * running wallpaper. Every test builds the editor through open, which passes the layout index as
 * the "textClockPosition" extra and returns only once a first background bitmap exists, so pixel
 * checks never meet a null bitmap. pickColour and find reach the ColorPickerView inside the latest
 * AlertDialog by walking its view tree. Assertions read the activity's fields and ClockPrefs'
 * shared preferences directly, and the class and method rules from AppRun wrap each test.
 */
package com.solletor.analog.antique.clockwally.UI;

import static com.solletor.analog.antique.clockwally.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.solletor.analog.antique.clockwally.AppRun;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import helpers.BitmapFiles;
import helpers.ClockPrefs;

/** Issue 10: the digital clock editor's backgrounds, colours, photo and apply. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DigitalClockEditorTest {
    /**
     * Held once for the whole class, while the clean rule below is applied around each test
     * method.
     */
    @ClassRule
    public static final AppRun.Host host = new AppRun.Host();
    @Rule
    public final AppRun.Clean clean = new AppRun.Clean();

    /** The editor as a Digital tile opens it, once its first background has loaded. */
    static ActivityController<DigitalClockEditorActivity> open(int layout) throws Exception {
        // The layout index travels as the "textClockPosition" extra, the same extra the Digital
        // tab's first tile sends with 0 in HomeCatalogTest.
        Intent intent = new Intent(AppRun.app(), DigitalClockEditorActivity.class).putExtra("textClockPosition", layout);
        // setup() takes the activity through creation to a resumed, visible state before the
        // background load is awaited.
        ActivityController<DigitalClockEditorActivity> controller = Robolectric.buildActivity(DigitalClockEditorActivity.class, intent).setup();
        // Returns only after getCurrentBitmap() is non-null, so callers can read pixels from the
        // first background straight away.
        until(() -> controller.get().getCurrentBitmap() != null);
        return controller;
    }

    /** Opens a colour button's picker, touches the wheel's rim at the right (red) and presses OK. */
    static int pickColour(DigitalClockEditorActivity editor, int button) {
        editor.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out, so the wheel has a real width and height before touch
        // coordinates are taken from them.
        AppRun.idle();
        ColorPickerView wheel = find((ViewGroup) dialog.getWindow().getDecorView());
        // 0.95 of the width on the vertical middle lands near the wheel's right rim; for a 400 by
        // 400 wheel that is (380, 200).
        float x = wheel.getWidth() * 0.95f, y = wheel.getHeight() / 2f;
        // A lone ACTION_UP with down time 0 and no preceding ACTION_DOWN is dispatched, and the
        // test expects the wheel to pick a colour from it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // The colour is read from the wheel after OK, so callers compare the editor's state with
        // exactly what the wheel held when confirmed.
        return wheel.getSelectedColor();
    }

    /**
     * Depth-first search in child order for the first ColorPickerView, returning null if the tree
     * holds none; a null here would make pickColour fail at its first wheel call.
     */
    static ColorPickerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ColorPickerView) {
                return (ColorPickerView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void opensTheChosenLayoutOverTheFirstBackground() throws Exception {
        DigitalClockEditorActivity editor = open(3).get();
        assertEquals(3, editor.clockPreview.getTextClockPosition());
        // The first background is the default black image under the "clockwally.baseUrl" system
        // property, hence the black pixel at (5, 5).
        assertEquals(System.getProperty("clockwally.baseUrl") + "SmartGartaVo/default_black_full.webp", editor.getCurrentImageUrl());
        assertEquals(Color.BLACK, editor.getCurrentBitmap().getPixel(5, 5));
        assertEquals(View.GONE, editor.loadingProgressBar.getVisibility());
        // the default background, then the three of url_wallpaper.json
        assertEquals(4, editor.wallpaperRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aFingerPutDownOnTheBackgroundAndMovedDragsTheClock() throws Exception {
        DigitalClockEditorActivity editor = open(0).get();
        // The target is 20 px right of and 10 px below the clock's current centre, so the drag has
        // to move the clock to pass.
        float x = editor.clockPosX + 20, y = editor.clockPosY + 10;
        AppRun.drag(editor.getWindow().getDecorView(), x, y);
        // The clock centre ends exactly where the finger stopped, within 0.001.
        assertEquals(x, editor.clockPosX, 0.001);
        assertEquals(y, editor.clockPosY, 0.001);
    }

    @Test
    public void aPickedColourRecoloursThePreviewAndDoneSavesIt() throws Exception {
        DigitalClockEditorActivity editor = open(0).get();
        // The text-colour panel is opened first so its colour buttons are reachable.
        editor.findViewById(R.id.ivTextColor).performClick();
        int colour = pickColour(editor, R.id.btnColor1);
        // A pick distinct from white lets the primaryColor check show that the pick, not a
        // default, reached the preview.
        assertNotEquals(Color.WHITE, colour);
        assertEquals(colour, editor.clockPreview.primaryColor);

        // Done stores the first colour under "textColor1" and hides the colour panel.
        editor.findViewById(R.id.icDone).performClick();
        assertEquals(colour, new ClockPrefs(editor).sharedPreferences.getInt("textColor1", 0));
        assertEquals(View.GONE, editor.colorLayout.getVisibility());
    }

    @Test
    public void aBackgroundTapLoadsItAndTakesTheSecondColourFromIt() throws Exception {
        DigitalClockEditorActivity editor = open(0).get();
        // Adapter position 2 is the second of the url_wallpaper.json backgrounds, since position 0
        // is the default.
        editor.wallpaperRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Waits on the tapped background's own pixel, not just any bitmap, because the first
        // background is already set.
        until(() -> editor.getCurrentBitmap() != null && editor.getCurrentBitmap().getPixel(5, 5) == 0xFF00796B);
        assertEquals(2, DigitalClockEditorActivity.selectedWallpaperIndex);
        // The second colour must move off #95FFC2 and match the static selectedTextColor2 taken
        // from the loaded background.
        assertNotEquals(Color.parseColor("#95FFC2"), editor.clockPreview.secondaryColor);
        assertEquals(DigitalClockEditorActivity.selectedTextColor2, editor.clockPreview.secondaryColor);
    }

    @Test
    public void aPhotoThatArrivesAfterABackgroundWasTappedIsDropped() throws Exception {
        DigitalClockEditorActivity editor = open(0).get();
        Bitmap red = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // a photo from a slow provider: its bytes come once the test lets them
        CountDownLatch provided = new CountDownLatch(1);
        Uri photo = Uri.parse("content://slow.provider/photo.png");
        // Every read blocks on the latch, so the photo's decode cannot finish until the test
        // releases it.
        shadowOf(editor.getContentResolver()).registerInputStream(photo, new FilterInputStream(new ByteArrayInputStream(png.toByteArray())) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                try {
                    provided.await();
                } catch (InterruptedException e) {
                    // An interrupt is rethrown as an IOException because read may only throw that
                    // checked type.
                    throw new IOException(e);
                }
                return super.read(b, off, len);
            }
        });
        editor.findViewById(R.id.ivGallery).performClick();
        // The picker result is delivered at once, which starts the photo load that then stalls on
        // the latch.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The background is tapped while the photo is still stalled, making it the newer choice.
        editor.wallpaperRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        until(() -> editor.getCurrentBitmap() != null && editor.getCurrentBitmap().getPixel(5, 5) == 0xFF00796B);

        // Releasing the latch lets the photo finish decoding after the background was applied.
        provided.countDown();
        long decoded = System.currentTimeMillis() + 1500;
        until(() -> System.currentTimeMillis() > decoded);
        // After 1.5 s of wall time the tapped background must still be shown; a late-applied red
        // photo would change this pixel.
        assertEquals(0xFF00796B, editor.getCurrentBitmap().getPixel(5, 5));
    }

    @Test
    public void aPickedPhotoBecomesTheBackgroundAndSurvivesRotation() throws Exception {
        ActivityController<DigitalClockEditorActivity> controller = open(1);
        DigitalClockEditorActivity editor = controller.get();
        File photo = new File(editor.getCacheDir(), "photo.png");
        // The photo is a copy of a stub server image in the cache directory, whose pixel (5, 5)
        // the test expects to be 0xFFF57F17.
        Files.copy(Paths.get("stubs/server/files/DigitalBg/digital_bg3_full.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);

        editor.findViewById(R.id.ivGallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        // The gallery button must ask for a result with ACTION_OPEN_DOCUMENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        until(() -> editor.getCurrentBitmap() != null && editor.getCurrentBitmap().getPixel(5, 5) == 0xFFF57F17);

        // recreate() destroys and rebuilds the activity as a rotation does; the new instance must
        // restore the photo's URI and bitmap, not the default background.
        DigitalClockEditorActivity again = controller.recreate().get();
        until(() -> again.getCurrentBitmap() != null);
        assertEquals(Uri.fromFile(photo).toString(), again.getCurrentImageUrl());
        assertEquals(0xFFF57F17, again.getCurrentBitmap().getPixel(5, 5));
    }

    @Test
    public void applyWhileTheWallpaperRunsSavesADigitalPackageWithTheColoursAndSendsWallChange() throws Exception {
        DigitalClockEditorActivity editor = open(3).get();
        editor.findViewById(R.id.ivTextColor).performClick();
        int colour = pickColour(editor, R.id.btnColor2);
        // The list is obtained before OK and checked afterwards for exactly one intent.
        List<Intent> received = AppRun.wallpaperRuns();
        editor.findViewById(R.id.iv_ok).performClick();
        AppRun.applyUpdate();

        assertEquals(1, received.size());
        ClockPrefs prefs = new ClockPrefs(editor);
        ClockPackage saved = AppRun.savedClock();
        assertEquals("Digital", saved.clockType);
        // Layout 3 is saved as clockTypePosition "4": the index plus one, as a string.
        assertEquals("4", saved.clockTypePosition);
        // Only the second colour was picked, so the first keeps white.
        assertEquals(Color.WHITE, saved.textColor1_Digial);
        assertEquals(colour, saved.textColor2_Digial);
        // Only the file name of fullImg is used, and a file by that name must exist in the
        // wallpaper directory.
        assertTrue(new File(BitmapFiles.getWallpaperDirectory(editor), new File(saved.fullImg).getName()).isFile());
        assertEquals(editor.clockSize, prefs.sharedPreferences.getInt("prefSize", 0));
        assertEquals(ClockSetSuccessfullyActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Lets the user size, place and back an analog clock preview, then apply it as this app's live
 * wallpaper. onClick, onActivityResult and onCreate change the shared fields clockPosX, clockPosY,
 * clockSize and backgroundUrl, and refreshPreview pushes them into the preview view. On OK the
 * values are saved under "_Preview" keys. If this wallpaper is not active yet, they are also saved
 * under the plain keys and the system live-wallpaper chooser opens; otherwise a dialog asks. A
 * background picture comes through openGallery, then the permission callback, then
 * onActivityResult.
 */
package com.solletor.analog.antique.clockwally;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService;
import com.solletor.analog.antique.clockwally.View.AnalogClockPreview;

import app.clock.ui.DialogDismissClickListener;
import app.device.AppUtils;
import helpers.BitmapFiles;
import helpers.ClockPrefs;

import java.util.ArrayList;

public class DemoClockModify extends AppCompatActivity implements View.OnClickListener {
    /**
     * Zero, used both as the default when reading saved ints and as the marker for "no saved
     * size".
     */
    public static final int INITIAL_ZERO;
    public int clockSize;
    public ImageView centerButton, zoomButton, galleryButton, okButton;
    public ImageView backgroundView, hideSeekBarButton;
    public ImageView visibleButton;
    public LinearLayout seekBarLayout;

    static {
        INITIAL_ZERO = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picture picked in the gallery shows behind the clock from now on.
        String picture = BitmapFiles.savePickedPicture(this, requestCode, resultCode, data);
        if (picture != null) {
            // Replaces the default background; refreshPreview then loads the new value with Glide.
            backgroundUrl = picture;
            refreshPreview();
        }
    }

    /** What refreshPreview shows behind the clock. */
    public String backgroundUrl = "https://i.pinimg.com/originals/5f/87/48/5f874858c6349726d720b7d7be0cccda.jpg";

    public AnalogClockPreview clockPreview;
    public int screenHeight, screenWidth;
    public ClockPrefs prefs;
    public int textColor1 = Color.WHITE;
    public int textColor2 = Color.YELLOW;
    // From Android 13 on, the old storage read is never granted, and the content picker
    // needs no permission.
    public String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[0]
            : new String[]{"android.permission.READ_EXTERNAL_STORAGE",};
    public AppCompatSeekBar sizeSeekBar;
    /**
     * Clock centre in pixels; onCreate replaces these defaults, e.g. 540 and 520 on a 1080 by 2340
     * screen (half the width, a 4.5th of the height).
     */
    public float clockPosX = 100, clockPosY = 100;
    /**
     * Toggled by the centre button; in this class only the toast text and the button tint depend
     * on it.
     */
    public boolean centerOnly = false;
    public boolean zoomPanelShown = false;
    /**
     * Read from prefs in onCreate and saved as is on OK; no code here changes it.
     */
    public int textClockPosition = INITIAL_ZERO;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCenter:
                seekBarLayout.setVisibility(View.GONE);
                centerOnly = !centerOnly;
                if (centerOnly) {
                    AppUtils.showToast(this, "Move Clock only in center vertical");
                    centerButton.setColorFilter(getResources().getColor(R.color.appColor));
                } else {
                    AppUtils.showToast(this, "Move Clock anywhere");
                    centerButton.setColorFilter(getResources().getColor(R.color.BackgroundColor));
                }
                setZoomPanelVisible(false);
                // Turning centre mode on or off both snap the clock to the horizontal middle, e.g.
                // 540 on a 1080-pixel-wide screen, while Y is kept.
                clockPosX = screenWidth / 2.0F;
                refreshPreview();
                return;
            case R.id.ivGallery:
                openGallery();
                seekBarLayout.setVisibility(View.GONE);
                return;
            case R.id.ivZoom:
                // The row is shown first, and setZoomPanelVisible(false) hides it again when the
                // toggle ends up off, so the final visibility follows zoomPanelShown.
                seekBarLayout.setVisibility(View.VISIBLE);
                zoomPanelShown = !zoomPanelShown;
                if (zoomPanelShown) setZoomPanelVisible(true);
                else setZoomPanelVisible(false);
                return;
            case R.id.iv_ok: {
                seekBarLayout.setVisibility(View.GONE);
                setZoomPanelVisible(false);
                // Each OK press shifts X by 0.01 pixel, so the saved X always differs from the
                // value saved on the previous press.
                clockPosX = clockPosX + 0.01F;
                // The _Preview keys are written on every OK, whether or not the live wallpaper is
                // active.
                prefs.putInt("textColor1_Preview", textColor1);
                prefs.putInt("textColor2_Preview", textColor2);
                prefs.putFloat("prefClockPosX_Preview", clockPosX);
                prefs.putFloat("prefClockPosY_Preview", clockPosY);
                prefs.putInt("prefSize_Preview", clockSize);
                prefs.putInt("textClockPosition_Preview", textClockPosition);
                refreshPreview();
                final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                // True when this app's live wallpaper is already the active one
                boolean gartaVoActive = false;
                // getWallpaperInfo returns null while a static wallpaper is set. In that case only
                // LiveGartaVoService.instance can mark this clock as active.
                if (wallpaperManager != null) {
                    try {
                        if (wallpaperManager.getWallpaperInfo() != null) {
                            String serviceName = wallpaperManager.getWallpaperInfo().getServiceName();
                            // The active service's class name must match LiveGartaVoService's full
                            // name, ignoring case.
                            gartaVoActive = !TextUtils.isEmpty(serviceName) && serviceName.equalsIgnoreCase(LiveGartaVoService.class.getCanonicalName());
                        }
                    } catch (Exception e) {
                        gartaVoActive = false;
                    }
                }
                // A non-null instance counts as active even when the lookup above failed or
                // threw.
                if (LiveGartaVoService.instance != null) {
                    gartaVoActive = true;
                }
                if (!gartaVoActive) {
                    // Plain keys are written only on this branch; when the wallpaper is already
                    // active they stay as they were, and the dialog's apply listener receives the
                    // dialog instead.
                    prefs.putInt("textColor1", textColor1);
                    prefs.putInt("textColor2", textColor2);
                    prefs.putFloat("prefClockPosX", clockPosX);
                    prefs.putFloat("prefClockPosY", clockPosY);
                    prefs.putInt("prefSize", clockSize);
                    prefs.putInt("textClockPosition", textClockPosition);
                    // The component extra preselects this app's service in the system
                    // live-wallpaper screen.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, LiveGartaVoService.class));
                    startActivity(intent);
                } else {
                    Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so only its buttons close it; back and cancel get the same
                    // listener type, and apply gets its own.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_ask_update_clock_wallpaper);
                    final ImageView backButton = dialog.findViewById(R.id.imv_back);
                    final TextView cancelButton = dialog.findViewById(R.id.tv_cancel);
                    final TextView applyButton = dialog.findViewById(R.id.tv_apply);
                    cancelButton.setOnClickListener(new DialogDismissClickListener(dialog));
                    applyButton.setOnClickListener(new DialogApplyClickListener(this, dialog));
                    backButton.setOnClickListener(new DialogDismissClickListener(dialog));
                    dialog.show();
                }

                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Asks for short-edge cutout layout on Android 9 and later; any exception here is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {

        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.new_activity_clock_modify);
        prefs = new ClockPrefs(this);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;

        screenHeight = displayMetrics.heightPixels;


        seekBarLayout = findViewById(R.id.ll_seekbar_clock_change_size);
        hideSeekBarButton = findViewById(R.id.imv_ok_hide_seekbar);
        visibleButton = findViewById(R.id.ivVisible);
        clockPreview = findViewById(R.id.analogClock);

        backgroundView = findViewById(R.id.imv_background_digital_clock);
        galleryButton = findViewById(R.id.ivGallery);
        okButton = findViewById(R.id.iv_ok);
        zoomButton = findViewById(R.id.ivZoom);
        centerButton = findViewById(R.id.ivCenter);
        sizeSeekBar = findViewById(R.id.seekBar);

        clockPreview.setAutoUpdate(true);
        clockPosX = screenWidth / 2f;
        clockPosY = screenHeight / 4.5f;
        // A missing or zero saved size falls back to 500.
        clockSize = prefs.preferences.getInt("prefSize", INITIAL_ZERO);
        if (clockSize == INITIAL_ZERO) {
            clockSize = 600;
            clockSize = 500;
        }
        // The seek bar starts at the same value the preview gets as its size.
        sizeSeekBar.setProgress(clockSize);
        textClockPosition = prefs.preferences.getInt("textClockPosition", INITIAL_ZERO);
        // The same 0.01 nudge as on OK, applied once before the first draw.
        clockPosX = clockPosX + 0.01F;
        refreshPreview();
        zoomButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(new ClockSizeSeekBarListener(this));
        backgroundView.setOnTouchListener(new BackgroundTouchListener(this));
        hideSeekBarButton.setOnClickListener(new HideSeekBarClickListener(this));

        {
            final String URL = "https://i.pinimg.com/originals/5f/87/48/5f874858c6349726d720b7d7be0cccda.jpg";

            // Skipped once the activity is finishing; disk and memory caching are both off, and
            // any Exception or Error from Glide is ignored.
            if (!this.isFinishing()) {
                try {

                    Glide.with(this).asBitmap().load(URL).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true).into(new BackgroundImageTarget(this));
                } catch (Exception | Error e) {

                }

            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and the request code is not, so a grant opens the
        // picker; a denial leaves it closed.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    public void setZoomPanelVisible(boolean visible) {
        if (visible) {
            zoomButton.setColorFilter(getResources().getColor(R.color.appColor));
            seekBarLayout.setVisibility(View.VISIBLE);
        } else {
            zoomButton.setColorFilter(getResources().getColor(R.color.BackgroundColor));
            seekBarLayout.setVisibility(View.GONE);
        }
        // Keeps zoomPanelShown in step with the visibility, so the next zoom tap toggles from the
        // real state.
        zoomPanelShown = visible;
    }

    public void openGallery() {
        ArrayList<String> permissions = new ArrayList<>();
        boolean hasPermissions = true;
        // allGranted records the check result, while hasPermissions turns false only once a
        // request has been sent.
        boolean allGranted = hasPermissions;
        for (String permission : this.permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
                allGranted = false;
            }
        }

        // On Android 13 and later the permission array is empty, so this is skipped and the picker
        // opens at once; earlier, a missing grant defers the picker to onRequestPermissionsResult.
        if (!(allGranted) && !permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 100);
            hasPermissions = false;
        }

        if (hasPermissions) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 1; onActivityResult hands it with the result to
            // BitmapFiles.savePickedPicture.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
        }
    }

    public void refreshPreview() {
        visibleButton.setVisibility(View.VISIBLE);
        // On every refresh the face, the hands and the clock are reset to null, then the size and
        // centre are set before invalidate asks for a redraw.
        clockPreview.bgFace = null;
        clockPreview.hourHand = null;
        clockPreview.minuteHand = null;
        clockPreview.secondHand = null;
        clockPreview.setClock(null);
        clockPreview.setClockSize(clockSize);
        clockPreview.setTouchEnable(true);
        clockPreview.centerX = clockPosX;
        clockPreview.centerY = clockPosY;
        clockPreview.invalidate();
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads backgroundUrl, either the default link or a picked picture, with centre crop.
        Glide.with(this).load(backgroundUrl).into(backgroundView);


    }

}

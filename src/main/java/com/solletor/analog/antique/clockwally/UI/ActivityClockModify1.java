/*
 * Lets the user place, resize and restyle a chosen clock over a background picture, then sets it
 * as the app's live wallpaper. The ClockPackage arrives as an intent extra, and onCreate wires the
 * views and hands this activity to several listener classes. Position, size and text placement
 * live in public fields that the click handlers and those listeners change. refreshClockPreview
 * pushes those fields into either the AnalogClock or the SmartClockPreview. Confirming saves the
 * settings under preview keys, then either copies them to the live keys and opens the system
 * live-wallpaper screen, or asks first in a dialog when the app's wallpaper is already running or
 * set.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.clock.ui.DialogDismissClickListener;
import app.clock.ui.HideAnimationTask;
import app.device.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solletor.analog.antique.clockwally.ActivityNavigator;
import com.solletor.analog.antique.clockwally.GartaVoApplication;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService;
import com.solletor.analog.antique.clockwally.View.AnalogClock;
import com.solletor.analog.antique.clockwally.View.SmartClockPreview;
import dialogs.LoadingDialog;
import com.solletor.analog.antique.clockwally.listeners.BackgroundImageTarget;
import com.solletor.analog.antique.clockwally.listeners.BackgroundTouchListener;
import com.solletor.analog.antique.clockwally.listeners.ClockLoadListener;
import com.solletor.analog.antique.clockwally.listeners.ClockSizeSeekBarListener;
import com.solletor.analog.antique.clockwally.listeners.DateVisibilityClickListener;
import com.solletor.analog.antique.clockwally.listeners.HideSeekBarClickListener;
import com.solletor.analog.antique.clockwally.listeners.UpdateDialogApplyListener;
import helpers.BitmapFiles;
import helpers.ClockPrefs;
import helpers.HintPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class ActivityClockModify1 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it outlives a recreated instance. It is reset only on a fresh launch in onCreate,
     * set true by the ok button, and read by onBackPressed to choose its exit path.
     */
    public static boolean isWallpaperApplied;
    public LottieAnimationView animationView;
    public ImageView backgroundImage;
    public int clockSize;
    public ImageView centerButton;
    /**
     * Clock position in pixels. The 100 set in the constructor is replaced in onCreate with values
     * derived from the screen size.
     */
    public float clockPosX;
    public float clockPosY;
    public ImageView dateIcon;
    public ImageView galleryButton;
    public ImageView hideSeekBarButton;
    public LinearLayout seekBarLayout;
    /**
     * Tracks whether the size seek bar is shown. setZoomEnabled writes it, so it stays in step
     * with the button tint.
     */
    public boolean isZoomOn;
    public int screenWidth;
    public int screenHeight;
    public LoadingDialog progressDialog;
    /**
     * Permissions that openGalleryPicker checks and requests before it opens the picker.
     */
    public String[] permissions;
    public AppCompatSeekBar sizeSeekBar;
    public ImageView okButton;
    /**
     * Flipped by the center button, and its state is shown by that button's tint.
     */
    public boolean moveCenterVertical;
    public SmartClockPreview smartClockPreview;
    /**
     * Checked by showProgressDialog before it shows a dialog.
     */
    public WeakReference<Activity> activityRef;
    public AnalogClock analogClock = null;
    public int textColor1 = Color.WHITE;
    public int textColor2 = Color.YELLOW;
    /**
     * Copied from the package in onCreate and passed to SmartClockPreview on each refresh.
     */
    public int textClockPosition = 0;
    public ClockPackage clockPackage = null;
    public ClockPrefs preferences;
    public ImageView zoomButton;

    public ActivityClockModify1() {
        // From Android 13 on, the old storage read is never granted, and the content picker
        // needs no permission.
        this.permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[0]
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        this.clockPosX = 100.0f;
        this.clockPosY = 100.0f;
        this.moveCenterVertical = false;
        this.isZoomOn = false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A picture picked in the gallery becomes the clock's background, here and, once saved,
        // on the wallpaper.
        String picture = BitmapFiles.savePickedPicture(this, requestCode, resultCode, intent);
        // A null path leaves both the package and the shown background unchanged.
        if (picture != null) {
            clockPackage.setFullImg(picture);
            Glide.with(this).load(picture).into(backgroundImage);
        }
    }

    public void onBackPressed() {
        // Once the ok button has applied a wallpaper, back goes through ActivityNavigator.
        // Otherwise the activity just closes.
        if (isWallpaperApplied) {
            ActivityNavigator.handleBack(this, null, true, true);
        } else {
            finish();
        }
    }

    public void onClick(View view) {
        // Each of the four buttons is matched by view id. Every path also shows or hides the size
        // seek bar.
        switch (view.getId()) {
            case R.id.ivCenter:
                seekBarLayout.setVisibility(View.GONE);
                // The compound XOR flips the flag and tests the new value. For example, false
                // becomes true, which shows the center-only toast and the app-colour tint.
                if (moveCenterVertical ^= true) {
                    AppUtils.showToast(this, "Move Clock only in center vertical");
                    centerButton.setColorFilter(getResources().getColor(R.color.appColor));
                } else {
                    AppUtils.showToast(this, "Move Clock anywhere");
                    centerButton.setColorFilter(getResources().getColor(R.color.BackgroundColor));
                }
                setZoomEnabled(false);
                // Each toggle recenters the clock horizontally and keeps Y. On a 1080-pixel-wide
                // screen, clockPosX becomes 540.0.
                clockPosX = screenWidth / 2.0f;
                refreshClockPreview();
                return;
            case R.id.ivGallery:
                openGalleryPicker();
                seekBarLayout.setVisibility(View.GONE);
                return;
            case R.id.ivZoom:
                seekBarLayout.setVisibility(View.VISIBLE);
                // Same flip idiom. setZoomEnabled then stores the value again, so both writes
                // agree.
                if (isZoomOn ^= true) {
                    setZoomEnabled(true);
                } else {
                    setZoomEnabled(false);
                }
                return;
            case R.id.iv_ok:
                // Finishes the selection and edit activities whenever their static instance is
                // set, so neither stays on the back stack.
                if (CustomClockSelectionActivity.instance != null) {
                    CustomClockSelectionActivity.instance.finish();
                }

                if (CustomClockEditActivity.instance != null) {
                    CustomClockEditActivity.instance.finish();
                }

                seekBarLayout.setVisibility(View.GONE);
                setZoomEnabled(false);
                // Adds 0.01 to X before saving and refreshing, so 540.0 becomes 540.01.
                clockPosX += 0.01f;
                // The preview keys are written on every press, whichever branch follows. The live
                // keys below are written only in the direct-apply branch.
                preferences.putClockPackage(clockPackage, "selected_clocks_Preview");
                preferences.putInt("textColor1_Preview", textColor1);
                preferences.putInt("textColor2_Preview", textColor2);
                preferences.putFloat("prefClockPosX_Preview", clockPosX);
                preferences.putFloat("prefClockPosY_Preview", clockPosY);
                preferences.putInt("prefSize_Preview", clockSize);
                preferences.putInt("textClockPosition_Preview", textClockPosition);
                refreshClockPreview();
                isWallpaperApplied = true;
                // true unless this app's live wallpaper is the current one
                boolean isOtherWallpaper = true;
                // Decides whether the current wallpaper is this app's service by comparing its
                // service name, ignoring case, with LiveGartaVoService's canonical name. No
                // wallpaper info, an empty name, a missing manager or any exception all count as
                // another wallpaper.
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                if (wallpaperManager != null) {
                    try {
                        if (wallpaperManager.getWallpaperInfo() != null) {
                            String serviceName = wallpaperManager.getWallpaperInfo().getServiceName();
                            String name = LiveGartaVoService.class.getCanonicalName();
                            if (TextUtils.isEmpty(serviceName) || !serviceName.equalsIgnoreCase(name)) {
                                isOtherWallpaper = true;
                            } else {
                                isOtherWallpaper = false;
                            }
                        } else {
                            isOtherWallpaper = true;
                        }
                    } catch (Exception ex) {
                        isOtherWallpaper = true;
                    }
                } else {
                    isOtherWallpaper = true;
                }

                // Set the wallpaper directly only when the live clock wallpaper is neither running nor set;
                // otherwise ask before updating it
                if (LiveGartaVoService.instance == null && isOtherWallpaper) {
                    // The analytics event depends on the clock type. Types other than 0, 1 and 2
                    // log nothing but are still applied.
                    if (clockPackage.getClockType() == 0) {
                        GartaVoApplication.logEvent("ApplyGartaVo", "action", "Set_Analog");
                    } else if (clockPackage.getClockType() == 1) {
                        GartaVoApplication.logEvent("ApplyGartaVo", "action", "Set_Antique");
                    } else if (clockPackage.getClockType() == 2) {
                        GartaVoApplication.logEvent("ApplyGartaVo", "action", "Set_Digital");
                    }
                    preferences.putClockPackage(clockPackage, "selected_clocks");
                    preferences.putInt("textColor1", textColor1);
                    preferences.putInt("textColor2", textColor2);
                    preferences.putFloat("prefClockPosX", clockPosX);
                    preferences.putFloat("prefClockPosY", clockPosY);
                    preferences.putInt("prefSize", clockSize);
                    preferences.putInt("textClockPosition", textClockPosition);
                    // The wallpaper directory is cleared first because copyDirectory only writes
                    // files that exist in the preview directory. Without clearing, files from an
                    // earlier clock would remain.
                    BitmapFiles.clearDirectory(BitmapFiles.getWallpaperDirectory(this));
                    copyDirectory(BitmapFiles.getPreviewDirectory(this), BitmapFiles.getWallpaperDirectory(this));
                    // Opens the system live-wallpaper screen for this app's service, where the
                    // user must still confirm.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveGartaVoService.class));
                    startActivity(intent);
                } else {
                    // The dialog cannot be cancelled, so only cancel, close or apply dismisses it.
                    // UpdateDialogApplyListener receives this activity and the dialog.
                    Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_ask_update_clock_wallpaper);
                    ImageView close = dialog.findViewById(R.id.imv_back);
                    TextView cancel = dialog.findViewById(R.id.tv_cancel);
                    TextView apply = dialog.findViewById(R.id.tv_apply);
                    cancel.setOnClickListener(new DialogDismissClickListener(dialog));
                    apply.setOnClickListener(new UpdateDialogApplyListener(this, dialog));
                    close.setOnClickListener(new DialogDismissClickListener(dialog));

                    dialog.show();
                }

                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle bundle) {
        // The order matters here. setContentView must run before any findViewById, and the package
        // check must pass before any code that dereferences clockPackage.
        super.onCreate(bundle);
        activityRef = new WeakReference<Activity>(this);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The short-edges cutout mode exists only from API 28. Failures
                // are ignored and leave the default mode.
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {

        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_clock_modify);
        // A null bundle means a fresh launch rather than a recreation. A rotation therefore keeps
        // the applied state.
        if (bundle == null) {
            isWallpaperApplied = false;
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("clockPackage")) {
            clockPackage = (ClockPackage) extras.getSerializable("clockPackage");
        }

        // A missing or null extra closes the activity at once. The return is needed because the
        // rest of the method uses clockPackage.
        if (clockPackage == null) {
            finish();
            return;
        }

        preferences = new ClockPrefs(this);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        animationView = findViewById(R.id.lt_anim);
        seekBarLayout = findViewById(R.id.ll_seekbar_clock_change_size);
        hideSeekBarButton = findViewById(R.id.imv_ok_hide_seekbar);
        dateIcon = findViewById(R.id.ivVisible);
        analogClock = findViewById(R.id.analogClock);
        smartClockPreview = findViewById(R.id.smartClockPreview);
        backgroundImage = findViewById(R.id.imv_background_digital_clock);
        galleryButton = findViewById(R.id.ivGallery);
        okButton = findViewById(R.id.iv_ok);
        zoomButton = findViewById(R.id.ivZoom);
        centerButton = findViewById(R.id.ivCenter);
        sizeSeekBar = findViewById(R.id.seekBar);
        analogClock.setAutoUpdate(true);
        // Default position is the horizontal center and a quarter-and-a-bit down. On a 1080 by
        // 2400 screen that gives X 540.0 and Y about 533.33.
        clockPosX = screenWidth / 2.0f;
        clockPosY = screenHeight / 4.5f;
        // Size is read from the live "prefSize" key, not the preview key. A stored 0, which
        // includes never saved, falls back to 600, or 500 for type 0.
        clockSize = preferences.sharedPreferences.getInt("prefSize", 0);
        if (clockSize == 0) {
            clockSize = 600;
            if (clockPackage.getClockType() == 0) {
                clockSize = 500;
            }
        }
        // The seek bar starts at the current size. ClockSizeSeekBarListener receives this activity
        // to act on changes.
        sizeSeekBar.setProgress(clockSize);
        textClockPosition = clockPackage.getClockTypePosition();
        // Type 0 shows the analog clock and the date toggle and hides the smart preview. Type 1
        // only shows the smart preview. Other types change no visibility here.
        if (clockPackage.getClockType() == 0) {
            dateIcon.setVisibility(View.VISIBLE);
            analogClock.setVisibility(View.VISIBLE);
            smartClockPreview.setVisibility(View.GONE);
        } else if (clockPackage.getClockType() == 1) {
            smartClockPreview.setVisibility(View.VISIBLE);
        }

        clockPosX += 0.01f;
        refreshClockPreview();
        zoomButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(new ClockSizeSeekBarListener(this));
        backgroundImage.setOnTouchListener(new BackgroundTouchListener(this));
        hideSeekBarButton.setOnClickListener(new HideSeekBarClickListener(this));
        dateIcon.setOnClickListener(new DateVisibilityClickListener(this));
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both Glide caches are skipped, so a file rewritten under the same path is read again
        // instead of served from cache.
        Glide.with(this).load(clockPackage.getFullImg()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(backgroundImage);
        // For a custom clock, its background file is loaded into BackgroundImageTarget when that
        // file exists. Any Exception or Error, such as OutOfMemoryError, is swallowed, and the
        // screen keeps the full image loaded above.
        if (clockPackage.isCustomClock) {
            if (!isFinishing()) {
                try {
                    File file = BitmapFiles.getFile(this, clockPackage.getClockBgImg(), true);
                    if (file.exists()) {
                        Glide.with(this).asBitmap().load(file.getAbsolutePath())
                                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new BackgroundImageTarget(this));
                    }
                } catch (Exception ignored) {
                } catch (Error ignored) {
                }
            }

            HintPreferences hintPreferences = HintPreferences.getInstance(this);
            // The hint shows for 2.5 seconds on the first open only; the stored flag skips it after.
            if (!hintPreferences.sharedPreferences.getBoolean("clock_move_hint", false)) {
                SharedPreferences.Editor edit = hintPreferences.sharedPreferences.edit();
                edit.putBoolean("clock_move_hint", true);
                edit.commit();
                animationView.setVisibility(View.VISIBLE);
                animationView.postDelayed(new HideAnimationTask(this, animationView), 2500);
            }
        } else {
            // For a non-custom clock, both clock views stay hidden while the BitmapFiles task runs
            // on the thread-pool executor, and ClockLoadListener receives its outcome.
            BitmapFiles.ensureDirectory(BitmapFiles.getPreviewDirectory(this));
            smartClockPreview.setVisibility(View.INVISIBLE);
            analogClock.setVisibility(View.INVISIBLE);
            ClockLoadListener loadListener = new ClockLoadListener(this);
            new BitmapFiles(this, clockPackage, loadListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }

        // This acts only when the analog clock is visible, so for a non-custom clock hidden just
        // above it changes nothing at this point.
        updateDateIcon();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Only the first result is checked. The picker then re-checks
     * every permission itself.
     */
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        // On denial, or on an empty result from a cancelled request, nothing opens, and the
        // gallery button must be pressed again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGalleryPicker();
        }
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Tints the zoom button and shows or hides the seek bar, then records the state. The center
     * and ok paths call it with false.
     */
    public void setZoomEnabled(boolean enabled) {
        if (enabled) {
            zoomButton.setColorFilter(getResources().getColor(R.color.appColor));
            seekBarLayout.setVisibility(View.VISIBLE);
        } else {
            zoomButton.setColorFilter(getResources().getColor(R.color.BackgroundColor));
            seekBarLayout.setVisibility(View.GONE);
        }
        isZoomOn = enabled;
    }

    public final void updateDateIcon() {
        // The icon reflects needToShowDateforAnalog. Nothing changes when the package or clock is
        // null, or when the analog clock is not visible.
        if (clockPackage != null && analogClock != null && analogClock.getVisibility() == View.VISIBLE) {
            if (clockPackage.needToShowDateforAnalog) {
                dateIcon.setImageResource(R.drawable.visible);
            } else {
                dateIcon.setImageResource(R.drawable.invisible);
            }
        }
    }

    /**
     * Copies each entry of the source directory into the destination under the same name, passing
     * the whole file through FileChannel.transferTo. An IOException on one file is printed and the
     * loop moves to the next file. Any other Throwable closes the streams and is rethrown.
     */
    public void copyDirectory(File source, File destination) {
        File[] listFiles = source.listFiles();
        Log.d("Files", "Size: " + listFiles.length);
        for (int i = 0; i < listFiles.length; i++) {
            File sourceFile = new File(listFiles[i].getAbsolutePath());
            File targetFile = new File(destination + "/" + listFiles[i].getName());
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            FileChannel inputChannel = null;
            FileChannel outputChannel = null;

            try {
                fileInputStream = new FileInputStream(sourceFile);
                fileOutputStream = new FileOutputStream(targetFile);
                inputChannel = fileInputStream.getChannel();
                outputChannel = fileOutputStream.getChannel();
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }

                    if (inputChannel != null) {
                        inputChannel.close();
                    }

                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }

                    if (outputChannel != null) {
                        outputChannel.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                throw t;
            }

            // Each file's streams and channels are closed before the next file, and errors on
            // close are only printed.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // This existence check is only logged and does not change the flow.
            boolean exists = targetFile.exists();
            Log.d("Files", "FileName:" + listFiles[i].getName() + " result :: " + exists);
        }
    }

    public void openGalleryPicker() {
        ArrayList<String> missingPermissions = new ArrayList<>();
        // From Android 13 the list is empty, so the loop adds nothing and the picker opens
        // directly.
        for (String permission : this.permissions) {
            // Collects every permission that is not granted.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        boolean hasPermissions = true;

        // All missing permissions are requested together with code 100. The picker is not opened
        // now, and onRequestPermissionsResult calls this method again on a grant.
        if (!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 100);
            hasPermissions = false;
        }

        if (hasPermissions) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 1 is passed on through onActivityResult to
            // BitmapFiles.savePickedPicture.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
        }
    }

    public final void showProgressDialog() {
        // Shows a dialog only when neither this activity nor the one in the weak reference is
        // finishing. Each call replaces the stored dialog with a new one.
        if (!isFinishing() && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            this.progressDialog = new LoadingDialog(this);
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.progressDialog.show();
        }

    }

    public void refreshClockPreview() {
        // Requires a non-null clockPackage, which onCreate guarantees before its first call. Types
        // other than 0 and 1 update nothing.
        if (clockPackage.getClockType() == 0) {
            dateIcon.setVisibility(View.VISIBLE);
            // Cached bitmaps are cleared before the package is set again, so a changed picture or
            // clock is redrawn rather than reused.
            analogClock.clearBitmaps();
            analogClock.setClock(clockPackage);
            analogClock.setClockSize(clockSize);
            analogClock.setTouchEnable(true);
            analogClock.setPosition(clockPosX, clockPosY);
        } else if (clockPackage.getClockType() == 1) {
            smartClockPreview.clearCache();
            smartClockPreview.clockPackage = clockPackage;
            smartClockPreview.setTextClockPosition(textClockPosition);
            // The smart preview takes double the stored size, so a clockSize of 600 becomes 1200.
            smartClockPreview.applyLayout((int) (clockSize * 2.0f), clockPosX, clockPosY);
        }
    }
}

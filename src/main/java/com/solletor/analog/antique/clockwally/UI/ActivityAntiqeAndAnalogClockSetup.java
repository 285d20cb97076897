/*
 * Lets the user place, resize and restyle a clock over a background picture, then save it and hand
 * it to the live wallpaper service. On a fresh start it runs a BitmapFiles task for the clock
 * package, reporting through ActivityProgressListener, while both clock views stay hidden.
 * updateClockPreview redraws either the analog clock (type 0) or the smart preview (type 1) from
 * the shared fields clockPackage, clockPosX, clockPosY, prefSize and clockTypePosition. Tapping OK
 * saves those fields under preview keys. If the live wallpaper is not already running, it also
 * saves them under the applied keys, copies the preview directory into the wallpaper directory and
 * opens the system live wallpaper chooser; otherwise it asks in a dialog.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.clock.ui.ClockSetupEditClickListener;
import app.clock.ui.ClockSetupConfirmListener;
import app.clock.ui.ClockSetupSeekListener;
import app.clock.ui.ClockSetupTouchListener;
import app.clock.ui.ClockSetupToggleClickListener;
import app.clock.ui.DialogDismissClickListener;

import app.device.AppUtils;

import app.analytics.AnalyticsHelper;

import app.helper.ActivityHelper;

import dialogs.LoadingDialog;

import helpers.BitmapFiles;
import helpers.ClockPrefs;
import app.helper.ClockSetupHelper;
import helpers.HintPreferences;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService;
import com.solletor.analog.antique.clockwally.View.AnalogClock;
import com.solletor.analog.antique.clockwally.View.SmartClockPreview;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Screen where the user positions, resizes and applies a clock over its background. The static instance
 * field points at the live instance and is cleared in onDestroy.
 */
public class ActivityAntiqeAndAnalogClockSetup extends BatteryOptimizationActivity implements View.OnClickListener {
    public static ActivityAntiqeAndAnalogClockSetup instance;
    /**
     * Fixed colours saved with every apply under the textColor1 and textColor2 keys; nothing here
     * changes them.
     */
    public final int textColor1 = Color.WHITE, textColor2 = Color.YELLOW;

    // From Android 13 on, the old storage read is never granted, and the content picker
    // needs no permission.
    public final String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[0]
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Values read in onCreate come from the applied keys, while OK writes the _Preview keys and,
     * when applying, the plain ones too.
     */
    public ClockPrefs appPreferences;
    /**
     * Clock position in pixels handed to setPosition or applyLayout; onCreate resets it to the
     * horizontal centre and screenHeight / 4.5, e.g. 540 and 520 on a 1080 by 2340 screen.
     */
    public float clockPosX = 100,
            clockPosY = 100;
    /**
     * onCreate clamps prefSize to 200..800 and sets the seek bar progress to prefSize minus 200.
     */
    public int screenWidth,
            screenHeight,
            prefSize,
            clockTypePosition = 0;
    public ImageView iv_hide_seekbar,
            iv_background_clock,
            ivGallery,
            iv_ok,
            iv_zoom,
            ivCenter,
            ivVisibility;
    public SmartClockPreview smartClockPreview;
    public LinearLayout backLayout;
    public LinearLayout seekbarLayout;
    /**
     * centerVertical is toggled by the centre button; isSeekbarVisible tracks whether the size bar
     * is shown and is set by setZoomVisible.
     */
    public boolean centerVertical = false, isSeekbarVisible = false;
    public ViewGroup bannerAdContainer;
    public AnalogClock analogClock;
    public AppCompatSeekBar seekBar;
    public LottieAnimationView animView;
    public ClockPackage clockPackage = null;
    public LoadingDialog progressDialog;
    /**
     * Checked in showMoveHint, alongside isFinishing, before the loading dialog is touched.
     */
    public WeakReference<Activity> activityWeakReference;
    /**
     * The BitmapFiles task started in onCreate, held so a running one can be cancelled before a
     * new one starts.
     */
    public BitmapFiles copyAssetsTask;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is the live wallpaper chooser started from OK; only when isWallpaperSet
        // is true does it open the success screen with the same clock package and close this one.
        if (requestCode == 200) {
            if (isWallpaperSet) {
                Intent intent = new Intent(ActivityAntiqeAndAnalogClockSetup.this, ClockSetSuccessfullyActivity.class);
                intent.putExtra("clockPackage", clockPackage);
                startActivity(intent);
                finish();
            }
        }
        // A picture picked in the gallery becomes the clock's background, here and, once saved,
        // on the wallpaper.
        String picture = BitmapFiles.savePickedPicture(this, requestCode, resultCode, data);
        // savePickedPicture is called for every result, 200 included; a non-null path replaces the
        // full image and redraws the preview, but nothing reaches preferences until OK.
        if (picture != null) {
            clockPackage.setFullImg(picture);
            updateClockPreview();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On Android 9 and later, reads the top safe inset of the display cutout; each
                // link in the chain can be null before the window has insets, hence the checks.
                if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getRootWindowInsets() != null) {
                    if (getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
                        int safeInsetTop = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
                        if (safeInsetTop > 0) {
                            // Posted to the view's queue so the padding is applied on the main
                            // thread after the attach call; a zero inset leaves the padding
                            // untouched and the back bar under the cutout.
                            backLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        backLayout.setPadding(0, safeInsetTop, 0, 0);
                                    } catch (Exception e) {
                                        // Ignore
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes the screen without saving; the preview keys keep whatever OK last wrote.
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Flips isSeekbarVisible and lets setZoomVisible show or hide the size bar and tint
            // the icon; when hiding, that call overrides the VISIBLE set just before.
            case R.id.ivZoom:
                seekbarLayout.setVisibility(View.VISIBLE);
                isSeekbarVisible = !isSeekbarVisible;
                if (isSeekbarVisible) {
                    setZoomVisible(true);
                } else {
                    setZoomVisible(false);
                }
                break;
            // OK hides the size bar, nudges X by 0.01 and saves the whole layout under the
            // _Preview keys first, so the preview state is stored even if the user backs out of
            // the wallpaper chooser.
            case R.id.iv_ok:
                seekbarLayout.setVisibility(View.GONE);
                setZoomVisible(false);
                clockPosX += 0.01f;
                appPreferences.putClockPackage(clockPackage, "selected_clocks_Preview");
                appPreferences.putInt("textColor1_Preview", textColor1);
                appPreferences.putInt("textColor2_Preview", textColor2);
                appPreferences.putFloat("prefClockPosX_Preview", clockPosX);
                appPreferences.putFloat("prefClockPosY_Preview", clockPosY);
                appPreferences.putInt("prefSize_Preview", prefSize);
                appPreferences.putInt("textClockPosition_Preview", clockTypePosition);
                updateClockPreview();

                // The rest runs from onProceed, which the base class's battery optimisation check
                // calls.
                checkBatteryOptimization(new BatteryOptimizationCallback() {
                    @Override
                    public void onProceed() {
                        boolean isNotRunning = true;
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ActivityAntiqeAndAnalogClockSetup.this);
                        if (wallpaperManager != null) {
                            try {
                                // The wallpaper counts as ours when the active live wallpaper's
                                // service name equals LiveGartaVoService's canonical name,
                                // compared without case; any exception here leaves it counted as
                                // not running.
                                final WallpaperInfo info = wallpaperManager.getWallpaperInfo();
                                if (info != null) {
                                    final String serviceName = info.getServiceName();
                                    final String liveWallpaperClass = LiveGartaVoService.class.getCanonicalName();
                                    if (!TextUtils.isEmpty(serviceName) && serviceName.equalsIgnoreCase(liveWallpaperClass)) {
                                        isNotRunning = false;
                                    }
                                }
                            } catch (Exception ignore) {
                                // ignore
                            }
                        }

                        // Applies directly only when both tests say not running: our wallpaper set
                        // with no service instance gives false and shows the dialog, as does a
                        // live instance while another wallpaper is set.
                        boolean isObjectNull = LiveGartaVoService.instance == null;
                        isNotRunning = isObjectNull && isNotRunning;
                        if (isNotRunning) {
                            // The same values as the preview keys, now under the applied keys,
                            // which onCreate reads prefSize from.
                            appPreferences.putClockPackage(clockPackage, "selected_clocks");
                            appPreferences.putInt("textColor1", textColor1);
                            appPreferences.putInt("textColor2", textColor2);
                            appPreferences.putFloat("prefClockPosX", clockPosX);
                            appPreferences.putFloat("prefClockPosY", clockPosY);
                            appPreferences.putInt("prefSize", prefSize);
                            appPreferences.putInt("textClockPosition", clockTypePosition);

                            // Copy preview files to wallpaper directory
                            BitmapFiles.ensureDirectory(BitmapFiles.getWallpaperDirectory(
                                    ActivityAntiqeAndAnalogClockSetup.this));
                            // The wallpaper directory is created first because copyDirectory opens
                            // each destination file inside it and does not create folders.
                            copyDirectory(BitmapFiles.getPreviewDirectory(
                                    ActivityAntiqeAndAnalogClockSetup.this),
                                    BitmapFiles.getWallpaperDirectory(
                                            ActivityAntiqeAndAnalogClockSetup.this));

                            // Opens the system preview for this app's live wallpaper component;
                            // the result returns to onActivityResult as request 200.
                            Intent changeWallpaperIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            changeWallpaperIntent.putExtra(
                                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                    new ComponentName(
                                            ActivityAntiqeAndAnalogClockSetup.this,
                                            LiveGartaVoService.class));

                            AnalyticsHelper.trackAction();
                            startActivityForResult(changeWallpaperIntent, 200);
                        } else {
                            // A non-cancelable dialog asks first; cancel and back only dismiss it,
                            // and apply hands this activity and the dialog to
                            // ClockSetupConfirmListener.
                            final Dialog dialog = new Dialog(ActivityAntiqeAndAnalogClockSetup.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.dialog_ask_update_clock_wallpaper);
                            ImageView imv_back = dialog.findViewById(R.id.imv_back);
                            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                            TextView tv_apply = dialog.findViewById(R.id.tv_apply);
                            tv_cancel.setOnClickListener(new DialogDismissClickListener(dialog));
                            tv_apply.setOnClickListener(new ClockSetupConfirmListener(ActivityAntiqeAndAnalogClockSetup.this, dialog));
                            imv_back.setOnClickListener(new DialogDismissClickListener(dialog));
                            dialog.show();
                        }
                    }
                });
                break;
            // Toggling the centre mode recolours the icon, hides the size bar and snaps X to the
            // screen middle either way, e.g. 540 on a 1080-pixel-wide screen; Y is left as it is.
            case R.id.ivCenter:
                seekbarLayout.setVisibility(View.GONE);
                centerVertical = !centerVertical;
                if (centerVertical) {
                    AppUtils.showToast(ActivityAntiqeAndAnalogClockSetup.this, "Move Clock only in center vertical");
                    ivCenter.setColorFilter(getResources().getColor(
                            R.color.appColor));
                } else {
                    AppUtils.showToast(ActivityAntiqeAndAnalogClockSetup.this, "Move Clock anywhere");
                    ivCenter.setColorFilter(getResources().getColor(
                            R.color.BackgroundColor));
                }
                setZoomVisible(false);
                clockPosX = screenWidth / 2.0f;
                updateClockPreview();
                break;
            case R.id.ivGallery:
                // On older Android this may ask for storage permission instead of opening the
                // picker; the size bar is hidden either way.
                openGallery();
                seekbarLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in force when the window and views
        // are created.
        ActivityHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        activityWeakReference = new WeakReference<>(this);

        AppUtils.enableImmersiveMode(this);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Short-edges mode lets the layout extend into the cutout; onAttachedToWindow then
                // pads the back bar to clear it.
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
            // Ignore
        }
        // Set before the views exist; onDestroy clears it.
        instance = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Whenever the fullscreen flag drops, for instance when the system bars are brought back,
        // immersive mode is switched on again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            AppUtils.enableImmersiveMode(ActivityAntiqeAndAnalogClockSetup.this);

                        }
                    }
                });
        setContentView(R.layout.activity_clock_modify);
        ClockSetupHelper.initialize(this);
        // The intent must carry a ClockPackage under clockPackage: the code below calls its
        // methods without a null check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("clockPackage")) {
                clockPackage = (ClockPackage) extras.getSerializable("clockPackage");
            }
        }

        appPreferences = new ClockPrefs(this);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        backLayout = findViewById(R.id.ll_back);

        bannerAdContainer = findViewById(R.id.rlBannerAds);

        // goto return clocks activity
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        animView = findViewById(R.id.lt_anim);

        seekbarLayout = findViewById(R.id.ll_seekbar_clock_change_size);
        iv_hide_seekbar = findViewById(R.id.imv_ok_hide_seekbar);
        ivVisibility = findViewById(R.id.ivVisible);
        analogClock = findViewById(R.id.analogClock);
        smartClockPreview = findViewById(R.id.smartClockPreview);
        iv_background_clock = findViewById(R.id.imv_background_digital_clock);
        ivGallery = findViewById(R.id.ivGallery);
        iv_ok = findViewById(R.id.iv_ok);
        iv_zoom = findViewById(R.id.ivZoom);
        ivCenter = findViewById(R.id.ivCenter);
        seekBar = findViewById(R.id.seekBar);

        analogClock.setAutoUpdate(true);
        clockPosX = screenWidth / 2.0f;
        clockPosY = screenHeight / 4.5f;
        // prefSize comes from the applied key; 0, the default when never saved, picks 600, or 500
        // for an analog type 0 clock, and the clamp keeps it in 200..800, e.g. a stored 900
        // becomes 800 and bar progress 600.
        prefSize = appPreferences.prefs.getInt("prefSize", 0);
        if (prefSize == 0) {
            prefSize = 600;
            if (clockPackage.getClockType() == 0) {
                prefSize = 500;
            }
        }
        prefSize = Math.max(200, Math.min(800, prefSize));
        seekBar.setProgress(prefSize - 200);
        clockTypePosition = clockPackage.getClockTypePosition();
        // Type 0 shows the analog clock and its date toggle; type 1 shows the smart preview. On a
        // fresh start both are hidden again below.
        if (clockPackage.getClockType() == 0) {
            ivVisibility.setVisibility(View.VISIBLE);
            analogClock.setVisibility(View.VISIBLE);
            smartClockPreview.setVisibility(View.GONE);
        } else if (clockPackage.getClockType() == 1) {
            smartClockPreview.setVisibility(View.VISIBLE);
        }
        clockPosX += 0.01f;
        updateClockPreview();
        iv_zoom.setOnClickListener(this);
        ivCenter.setOnClickListener(this);
        ivGallery.setOnClickListener(this);
        iv_ok.setOnClickListener(this);
        // Size changes, touches on the background, the size-bar close button and the date toggle
        // go to helper listeners that receive this activity.
        seekBar.setOnSeekBarChangeListener(new ClockSetupSeekListener(this));

        iv_background_clock.setOnTouchListener(new ClockSetupTouchListener(this));

        iv_hide_seekbar.setOnClickListener(new ClockSetupEditClickListener(this));
        ivVisibility.setOnClickListener(new ClockSetupToggleClickListener(this));

        // Only a fresh start prepares the preview directory and runs the BitmapFiles task; after
        // recreation the task is not restarted and loadBackgroundImage is called directly instead.
        if (savedInstanceState == null) {
            BitmapFiles.ensureDirectory(BitmapFiles.getPreviewDirectory(this));
            smartClockPreview.setVisibility(View.INVISIBLE);
            analogClock.setVisibility(View.INVISIBLE);

            final ActivityProgressListener taskListener = new ActivityProgressListener(this);

            try {
                // Any earlier task still referenced is flagged and cancelled before a new one
                // replaces it; failures while cancelling are ignored.
                if (copyAssetsTask != null && !copyAssetsTask.isCancelled()) {
                    copyAssetsTask.cancelRequested = true;
                    copyAssetsTask.cancel(true);
                }
            } catch (Exception e) {
                // Ignore
            }
            copyAssetsTask = new BitmapFiles(this, clockPackage, taskListener);
            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
            // on the serial executor.
            copyAssetsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // On a fresh start the analog view was just made invisible, so this leaves the icon
        // unchanged there.
        updateVisibilityIcon();
        if (savedInstanceState != null) {
            loadBackgroundImage();
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing the static reference keeps it from pointing at a destroyed activity.
        instance = null;
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a grant retries openGallery, a denial does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.enableImmersiveMode(this);
    }

    /**
     * Sets the zoom icon tint, the size bar's visibility and isSeekbarVisible together, so callers
     * keep the three in step.
     */
    public final void setZoomVisible(boolean visible) {
        if (visible) {
            iv_zoom.setColorFilter(getResources().getColor(
                    R.color.appColor));
            seekbarLayout.setVisibility(View.VISIBLE);
        } else {
            iv_zoom.setColorFilter(getResources().getColor(
                    R.color.BackgroundColor));
            seekbarLayout.setVisibility(View.GONE);
        }
        isSeekbarVisible = visible;
    }

    /**
     * Acts only while the analog clock is visible: the eye icon reflects needToShowDateforAnalog;
     * with the smart preview shown it is left alone.
     */
    public final void updateVisibilityIcon() {
        if (clockPackage != null && analogClock != null) {
            if (analogClock.getVisibility() == View.VISIBLE) {
                if (clockPackage.needToShowDateforAnalog) {
                    ivVisibility.setImageResource(R.drawable.visible);
                } else {
                    ivVisibility.setImageResource(R.drawable.invisible);
                }
            }
        }
    }

    /**
     * Copies each entry of srcDirectory, without recursing, into destDirectory under the same
     * name, overwriting an existing file since FileOutputStream truncates it. Each copy is one
     * FileChannel.transferTo of the source's full size.
     */
    public final void copyDirectory(File srcDirectory, File destDirectory) {
        File[] files = srcDirectory.listFiles();
        Log.d("Files", "Size: " + files.length);
        for (int i = 0; i < files.length; i++) {
            File src = new File(files[i].getAbsolutePath());
            File dest = new File(destDirectory + "/" + files[i].getName());
            FileInputStream fis = null;
            FileOutputStream fos = null;
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                fis = new FileInputStream(src);
                fos = new FileOutputStream(dest);
                inChannel = fis.getChannel();
                outChannel = fos.getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (inChannel != null) {
                        inChannel.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    if (outChannel != null) {
                        outChannel.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            boolean result = dest.exists();
            String name = files[i].getName();
            Log.d("Files", "FileName:" + name + " result :: " + result);
        }
    }

    /**
     * Returns early unless the loading dialog is still showing and the activity is alive, so a
     * second call does nothing once the dialog is gone.
     */
    public final void showMoveHint() {
        if (isFinishing()) {
            return;
        }

        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }

        if (activityWeakReference == null || activityWeakReference.get() == null || activityWeakReference.get().isFinishing()) {
            return;
        }

        // The dialog is dismissed before the hint flag is checked, so it closes even when the hint
        // was shown before.
        progressDialog.dismiss();
        progressDialog = null;

        HintPreferences hintPreferences = HintPreferences.getInstance(this);
        // The move hint plays only while clock_move_hint is unset; the flag is committed
        // synchronously before the animation starts.
        if (hintPreferences.prefs.getBoolean("clock_move_hint", false)) {
            return;
        }

        SharedPreferences.Editor editor = hintPreferences.prefs.edit();
        editor.putBoolean("clock_move_hint", true);
        editor.commit();

        animView.setVisibility(View.VISIBLE);
        // The animation is hidden after 2500 ms unless the activity is finishing by then; any
        // error at that point is ignored.
        animView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                try {
                    animView.setVisibility(View.GONE);
                } catch (Exception | Error ignore) {
                }
            }
        }, 2500);
    }

    public final void openGallery() {
        // Collects the permissions not yet granted; on Android 13 and later the array is empty, so
        // the loop finds none and the picker opens at once.
        boolean permNotCovered = false;
        ArrayList<String> ungrantedPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(ActivityAntiqeAndAnalogClockSetup.this,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                permNotCovered = true;
                ungrantedPermissions.add(permission);
            }
        }
        if (!permNotCovered) {
            AnalyticsHelper.trackAction();
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The picker result arrives in onActivityResult with request code 1.
            startActivityForResult(
                    Intent.createChooser(
                            intent,
                            getString(
                                    R.string.select_picture)),
                    1);
        } else {
            // Asks only for the missing permissions under request code 100;
            // onRequestPermissionsResult reopens the gallery on a grant.
            ActivityCompat.requestPermissions(ActivityAntiqeAndAnalogClockSetup.this, ungrantedPermissions.toArray(new String[0]), 100);
        }
    }

    /**
     * Redraws the preview from the shared fields; callers change clockPackage, position or size
     * first and then call this.
     */
    public final void updateClockPreview() {
        if (clockPackage.getClockType() == 0) {
            ivVisibility.setVisibility(View.VISIBLE);
            // Clear cached bitmaps before setting the new clock
            analogClock.clearBitmaps();
            analogClock.setClock(clockPackage);
            analogClock.setClockSize(prefSize);
            analogClock.setTouchEnable(true);
            analogClock.setPosition(clockPosX, clockPosY);
        } else if (clockPackage.getClockType() == 1) {
            smartClockPreview.clearCache();
            smartClockPreview.textClockPosition = clockTypePosition;
            smartClockPreview.clockPackage = clockPackage;
            smartClockPreview.initPaints();
            // The smart preview gets twice prefSize as its layout size, e.g. 500 becomes 1000,
            // while the analog clock gets prefSize itself.
            smartClockPreview.applyLayout((int) (prefSize * 2.0f), clockPosX, clockPosY);
        }
        // Every clock type, including one that is neither 0 nor 1, gets its full background image,
        // center-cropped to fill the view.
        iv_background_clock.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Glide.with(this).load(clockPackage.getFullImg()).into(iv_background_clock);

    }

    /**
     * Looks up the clock's background file through BitmapFiles and, only if it exists, decodes it
     * without Glide's disk or memory caches so the file as now written is read; a missing file,
     * exception or error leaves the views as they are.
     */
    public final void loadBackgroundImage() {
        if (isFinishing()) {
            return;
        }
        try {
            File file = BitmapFiles.getFile(
                    ActivityAntiqeAndAnalogClockSetup.this, clockPackage.getClockBgImg(), true);
            if (file.exists()) {
                Glide.with(ActivityAntiqeAndAnalogClockSetup.this).asBitmap().load(file.getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new CustomTarget() {

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        // The decoded bitmap is not kept; it only confirms a non-empty image
                        // before the preview is redrawn and the view for the clock type is shown.
                        Bitmap bitmap = (Bitmap) resource;
                        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                            return;
                        }
                        updateClockPreview();
                        // Type 1 shows the smart preview and hides the analog clock; type 0 does
                        // the reverse and shows the date toggle; other types change nothing here.
                        if (clockPackage.getClockType() == 1) {
                            smartClockPreview.setVisibility(View.VISIBLE);
                            analogClock.setVisibility(View.INVISIBLE);
                        } else if (clockPackage.getClockType() == 0) {
                            ivVisibility.setVisibility(View.VISIBLE);
                            analogClock.setVisibility(View.VISIBLE);
                            smartClockPreview.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                });
            }
        } catch (Exception | Error ignore) {
        }
    }
}

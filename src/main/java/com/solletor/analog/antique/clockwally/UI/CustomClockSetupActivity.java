/*
 * Lets the user place, size and preview a clock over a background, then saves the layout and hands
 * it to the live wallpaper. onCreate reads the ClockPackage from the intent and sets a start
 * position and size. It then either loads the custom clock's stored background or clears the
 * preview directory and starts a BitmapFiles task. The touch, seek bar and button listeners are
 * given the activity itself, whose public fields hold the views, position and size, and
 * updateClockPreview redraws the analog or smart preview from those fields. The ok button stores
 * the draft under the _Preview keys. After the battery check it either writes the live keys,
 * copies the preview directory into the wallpaper directory and opens the live wallpaper picker,
 * or asks in a dialog whether to update the running wallpaper.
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

import app.analytics.AnalyticsHelper;

import app.clock.ui.BitmapLoadTarget;
import app.clock.ui.DialogDismissClickListener;
import app.clock.ui.SaveClockClickListener;
import app.clock.ui.HideProgressRunnable;
import app.clock.ui.SizeSeekBarListener;
import app.clock.ui.ClockTouchListener;
import app.clock.ui.HideOverlayClickListener;
import app.clock.ui.ToggleDateClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.R;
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
import java.util.List;

import helpers.BitmapFiles;
import helpers.ClockPrefs;
import app.helper.ClockSetupHelper;
import helpers.HintPreferences;

import app.device.AppUtils;

import dialogs.LoadingDialog;

/**
 * The parent class supplies checkBatteryOptimization, which gates saving, and the isWallpaperSet
 * flag read after the picker returns.
 */
public class CustomClockSetupActivity extends BatteryOptimizationActivity implements View.OnClickListener {

    // From Android 13 on, the old storage read is never granted, and the content picker
    // needs no permission.
    public final String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[0]
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public AnalogClock clockView;
    public SmartClockPreview smartClockPreview;
    public ImageView backgroundImage, okButton, zoomButton, centerButton, visibleButton, okHideButton, galleryButton;
    public AppCompatSeekBar sizeSeekBar;
    public ClockPrefs preferences;
    public LoadingDialog progressDialog;
    public LottieAnimationView hintAnimation;
    public LinearLayout backLayout;
    public ViewGroup bannerAdsLayout;
    public LinearLayout seekbarLayout;
    public int screenWidth, screenHeight;
    /**
     * Placeholder start values only. onCreate replaces both with a point derived from the screen
     * size before the first preview is drawn.
     */
    public float clockPosX = 100, clockPosY = 100;
    /**
     * Flipped by the ivCenter button. Each flip shows a toast and tints the button by the new
     * state.
     */
    public boolean moveCenterVertical = false;
    public boolean zoomVisible = false;
    public int clockTextPosition = 0;
    public ClockPackage clockPackage = null;
    /**
     * Kept between 200 and 800 by the clamp in onCreate. The seek bar's progress is this size
     * minus 200.
     */
    public int clockSize;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The layout is made visible first, but setZoomVisible then sets its final state, so
            // turning zoom off hides the size bar again.
            case R.id.ivZoom:
                seekbarLayout.setVisibility(View.VISIBLE);
                zoomVisible = !zoomVisible;
                if (zoomVisible)
                    setZoomVisible(true);
                else
                    setZoomVisible(false);
                break;
            case R.id.ivCenter:
                seekbarLayout.setVisibility(View.GONE);
                // Each press flips the mode, closes the size bar and moves x to the middle of the
                // screen. For example, x becomes 540 on a 1080-pixel-wide screen while y is kept.
                moveCenterVertical = !moveCenterVertical;
                if (moveCenterVertical) {
                    AppUtils.showToast(CustomClockSetupActivity.this, "Move Clock only in center vertical");
                    centerButton.setColorFilter(getResources().getColor(R.color.appColor));
                } else {
                    AppUtils.showToast(CustomClockSetupActivity.this, "Move Clock anywhere");
                    centerButton.setColorFilter(getResources().getColor(R.color.BackgroundColor));
                }
                setZoomVisible(false);
                clockPosX = screenWidth / 2f;
                updateClockPreview();
                break;
            case R.id.ivGallery:
                openGallery();
                seekbarLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_ok:
                // Closes the earlier selection and edit screens through their static instances, if
                // those are set.
                if (CustomClockSelectionActivity.instance != null)
                    CustomClockSelectionActivity.instance.finish();
                if (CustomClockEditActivity.instance != null)
                    CustomClockEditActivity.instance.finish();

                seekbarLayout.setVisibility(View.GONE);
                setZoomVisible(false);
                clockPosX += 0.01f;

                // The draft is stored under the _Preview keys whatever the battery check decides
                // afterwards.
                preferences.putClockPackage(clockPackage, "selected_clocks_Preview");
                preferences.putInt("textColor1_Preview", textColor1);
                preferences.putInt("textColor2_Preview", textColor2);
                preferences.putFloat("prefClockPosX_Preview", clockPosX);
                preferences.putFloat("prefClockPosY_Preview", clockPosY);
                preferences.putInt("prefSize_Preview", clockSize);
                preferences.putInt("textClockPosition_Preview", clockTextPosition);
                updateClockPreview();

                // Everything in the callback runs only when the parent class calls onProceed.
                checkBatteryOptimization(new BatteryOptimizationCallback() {
                    @Override
                    public void onProceed() {

                        WallpaperManager wm = WallpaperManager.getInstance(CustomClockSetupActivity.this);
                        // Starts as true. It stays true when no live wallpaper is set, when
                        // another service is set, or when the lookup throws. Only this app's
                        // service name, compared ignoring case, makes it false.
                        boolean isOtherWallpaper = true;
                        try {
                            if (wm != null && wm.getWallpaperInfo() != null) {
                                String name = wm.getWallpaperInfo().getServiceName();
                                String ownname = LiveGartaVoService.class.getCanonicalName();
                                isOtherWallpaper = TextUtils.isEmpty(name) || !name.equalsIgnoreCase(ownname);
                            }
                        } catch (Exception e) {
                            isOtherWallpaper = true;
                        }

                        // a running wallpaper service is updated through the dialog instead
                        if (LiveGartaVoService.instance != null)
                            isOtherWallpaper = false;


                        // The live keys and the wallpaper files are written before the picker
                        // opens. The picker's outcome returns as request code 200 in
                        // onActivityResult.
                        if (isOtherWallpaper) {
                            preferences.putClockPackage(clockPackage, "selected_clocks");
                            preferences.putInt("textColor1", textColor1);
                            preferences.putInt("textColor2", textColor2);
                            preferences.putFloat("prefClockPosX", clockPosX);
                            preferences.putFloat("prefClockPosY", clockPosY);
                            preferences.putInt("prefSize", clockSize);
                            preferences.putInt("textClockPosition", clockTextPosition);

                            // The wallpaper directory is emptied first, then copyDirectory copies
                            // every entry of the preview directory into it.
                            BitmapFiles.clearDirectory(BitmapFiles.getWallpaperDirectory(CustomClockSetupActivity.this));
                            copyDirectory(BitmapFiles.getPreviewDirectory(CustomClockSetupActivity.this), BitmapFiles.getWallpaperDirectory(CustomClockSetupActivity.this));
                            Intent intent;
                            intent = new Intent(
                                    WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                    new ComponentName(CustomClockSetupActivity.this, LiveGartaVoService.class));

                            AnalyticsHelper.markExternalLaunch();
                            startActivityForResult(intent, 200);
                        } else {

                            // This branch shows a confirmation dialog. Cancel and the back arrow
                            // only dismiss it, and Apply is handled by SaveClockClickListener with
                            // this activity and the dialog.
                            final Dialog dialog = new Dialog(CustomClockSetupActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.dialog_ask_update_clock_wallpaper);

                            ImageView imv_back = dialog.findViewById(R.id.imv_back);
                            TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
                            TextView tvApply = dialog.findViewById(R.id.tv_apply);

                            tvCancel.setOnClickListener(new DialogDismissClickListener(dialog));
                            tvApply.setOnClickListener(new SaveClockClickListener(CustomClockSetupActivity.this, dialog));
                            imv_back.setOnClickListener(new DialogDismissClickListener(dialog));
                            dialog.show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Fixed colors that are stored with each save under the textColor1 and textColor2 keys, both
     * for the preview and for the live wallpaper.
     */
    public final int textColor1 = Color.WHITE;
    public final int textColor2 = Color.YELLOW;

    /**
     * The request code is not checked. A grant of the first permission always reopens the
     * gallery.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            openGallery();
    }

    public WeakReference<Activity> activityRef;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else, so it exists even when the screen finishes early for a
        // missing package.
        activityRef = new WeakReference<Activity>(this);
        AppUtils.enableImmersiveMode(CustomClockSetupActivity.this);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On Android P and later the window may draw into the cutout on the short edges.
                // onAttachedToWindow then pads the back bar by the cutout's top inset.
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception ignore) {
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Note that system bars will only be "visible" if none of the
                        // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            // Immersive mode is requested again whenever the fullscreen flag is
                            // cleared, for example after the system bars are swiped in.
                            AppUtils.enableImmersiveMode(CustomClockSetupActivity.this);
                        }
                    }
                });

        setContentView(R.layout.activity_clock_modify);

        ClockSetupHelper.setup(CustomClockSetupActivity.this);
        Bundle bundle = getIntent().getExtras();
        // Without a clockPackage extra the screen finishes at once, before preferences and views
        // are set up. The other methods assume a non-null package.
        if (bundle != null && bundle.containsKey("clockPackage"))
            clockPackage = (ClockPackage) bundle.getSerializable("clockPackage");
        if (clockPackage == null) {
            finish();
            return;
        }
        preferences = new ClockPrefs(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        backLayout = findViewById(R.id.ll_back);
        bannerAdsLayout = findViewById(R.id.rlBannerAds);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        hintAnimation = findViewById(R.id.lt_anim);
        seekbarLayout = findViewById(R.id.ll_seekbar_clock_change_size);
        okHideButton = findViewById(R.id.imv_ok_hide_seekbar);
        visibleButton = findViewById(R.id.ivVisible);

        clockView = findViewById(R.id.analogClock);
        smartClockPreview = findViewById(R.id.smartClockPreview);
        backgroundImage = findViewById(R.id.imv_background_digital_clock);
        galleryButton = findViewById(R.id.ivGallery);
        okButton = findViewById(R.id.iv_ok);
        zoomButton = findViewById(R.id.ivZoom);
        centerButton = findViewById(R.id.ivCenter);
        sizeSeekBar = findViewById(R.id.seekBar);

        clockView.setAutoUpdate(true);
        // Start point is the horizontal middle and 1/4.5 of the height. For example, a 1080 by
        // 2340 screen gives 540 and 520.
        clockPosX = screenWidth / 2f;
        clockPosY = screenHeight / 4.5f;

        // Read from the live wallpaper's size key, where 0 means none was stored. It then falls
        // back to 600, or to 500 for type 0 clocks, and is clamped, so a stored 900 becomes 800
        // with seek bar progress 600.
        clockSize = preferences.sharedPreferences.getInt("prefSize", 0);
        if (clockSize == 0) {
            clockSize = 600;
            if (clockPackage.getClockType() == 0)
                clockSize = 500;
        }
        clockSize = Math.max(200, clockSize);
        clockSize = Math.min(800, clockSize);
        sizeSeekBar.setProgress(clockSize - 200);


        clockTextPosition = clockPackage.getClockTypePosition();


        // Type 0 shows the analog view and the date toggle, and type 1 shows the smart preview.
        // Any other type changes no visibility here.
        if (clockPackage.getClockType() == 0) {
            visibleButton.setVisibility(View.VISIBLE);
            clockView.setVisibility(View.VISIBLE);
            smartClockPreview.setVisibility(View.GONE);
        } else if (clockPackage.getClockType() == 1) {
            smartClockPreview.setVisibility(View.VISIBLE);
        }

        clockPosX += 0.01f;
        updateClockPreview();
        zoomButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Each listener receives the activity and works through its public fields and methods.
        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(CustomClockSetupActivity.this));
        backgroundImage.setOnTouchListener(new ClockTouchListener(CustomClockSetupActivity.this));
        okHideButton.setOnClickListener(new HideOverlayClickListener(CustomClockSetupActivity.this));
        visibleButton.setOnClickListener(new ToggleDateClickListener(CustomClockSetupActivity.this));


        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The package's full image is loaded as the background with full disk caching and without
        // the memory cache. A picture picked later replaces it in onActivityResult.
        Glide.with(this)
                .load(clockPackage.getFullImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(backgroundImage);


        // Custom clocks read their background from a stored file when it exists. Any exception or
        // Error is swallowed, so the screen still opens without it.
        if (clockPackage.isCustomClock) {
            if (!this.isFinishing()) {
                try {
                    File file = BitmapFiles.getFile(this, clockPackage.getClockBgImg(), true);
                    if (file.exists()) {
                        // the file path becomes the request's model
                        Glide.with(this)
                                .asBitmap()
                                .load(file.getAbsolutePath())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(true)
                                .into(new BitmapLoadTarget(CustomClockSetupActivity.this));
                    }
                } catch (Exception e) {

                } catch (Error e) {

                }
            }

            // The move hint shows only until its flag is stored, as in the digital editor.
            final HintPreferences prefs = HintPreferences.getInstance(CustomClockSetupActivity.this);
            // The flag is committed before the animation shows, so the hint appears only the first
            // time. A HideProgressRunnable is posted to run 2500 ms later.
            if (!prefs.sharedPreferences.getBoolean("clock_move_hint", false)) {
                SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
                editor.putBoolean("clock_move_hint", true);
                editor.commit();
                hintAnimation.setVisibility(View.VISIBLE);
                hintAnimation.postDelayed(new HideProgressRunnable(CustomClockSetupActivity.this), 2500);
            }
        } else {
            // Other clocks start from an emptied preview directory with both clock views
            // invisible. A BitmapFiles task on the thread pool executor then reports through
            // CustomClockSetupListener.
            BitmapFiles.clearDirectory(BitmapFiles.getPreviewDirectory(this));
            smartClockPreview.setVisibility(View.INVISIBLE);
            clockView.setVisibility(View.INVISIBLE);


            BitmapFiles.ProgressListener progressListener = new CustomClockSetupListener(this);
            new BitmapFiles(CustomClockSetupActivity.this, clockPackage, progressListener). executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Runs on both paths, but it changes nothing while the analog view is not visible.
        updateVisibilityIcon();

    }

    /**
     * Tints the zoom button, shows or hides the size bar, and keeps zoomVisible equal to the
     * argument, so callers need not set the flag themselves.
     */
    public final void setZoomVisible(boolean visible) {
        if (visible) {
            zoomButton.setColorFilter(getResources().getColor(R.color.appColor));
            seekbarLayout.setVisibility(View.VISIBLE);
        } else {
            zoomButton.setColorFilter(getResources().getColor(R.color.BackgroundColor));
            seekbarLayout.setVisibility(View.GONE);
        }

        zoomVisible = visible;
    }

    /**
     * Picks the visible or invisible icon from needToShowDateforAnalog. It does so only when a
     * package exists and the analog view is visible.
     */
    public final void updateVisibilityIcon() {
        if (clockPackage != null) {
            if (clockView == null || clockView.getVisibility() != View.VISIBLE)
                return;
            if (clockPackage.needToShowDateforAnalog)
                visibleButton.setImageResource(R.drawable.visible);
            else
                visibleButton.setImageResource(R.drawable.invisible);
        }
    }

    /**
     * Rebuilds the preview from the current fields. Type 0 drops cached bitmaps and sets the
     * clock, size and position again. Type 1 clears the cache, reloads fonts and paints, and lays
     * out at twice clockSize, so 600 gives 1200. Other types draw nothing new.
     */
    public final void updateClockPreview() {
        if (clockPackage.getClockType() == 0) {
            visibleButton.setVisibility(View.VISIBLE);
            clockView.clearBitmaps();
            clockView.setClock(clockPackage);
            clockView.setClockSize(clockSize);
            clockView.setTouchEnable(true);

            clockView.setPosition(clockPosX, clockPosY);

            clockView.invalidate();

        } else if (clockPackage.getClockType() == 1) {
            smartClockPreview.clearCache();
            smartClockPreview.clockPackage = null;
            smartClockPreview.textClockPosition = clockTextPosition;
            smartClockPreview.clockPackage = clockPackage;
            smartClockPreview.loadFonts();
            smartClockPreview.initPaints();
            smartClockPreview.invalidate();
            smartClockPreview.applyLayout((int) (clockSize * 2f), clockPosX, clockPosY);
        }
    }


    /**
     * Copies each entry of the source directory, without recursion, into the target under the same
     * name. A copy that throws is logged and the loop goes on to the next entry. Afterwards only
     * whether the target file exists is logged.
     */
    public final void copyDirectory(File sourceLocation, File targetLocation) {

        File[] listOfFiles = sourceLocation.listFiles();
        Log.d("Files", "Size: " + listOfFiles.length);
        for (int i = 0; i < listOfFiles.length; i++) {
            File src = new File(listOfFiles[i].getAbsolutePath());
            File dst = new File(targetLocation + "/" + listOfFiles[i].getName());

            FileChannel inChannel = null;
            FileChannel outChannel = null;
            FileInputStream inStream = null;
            FileOutputStream outStream = null;
            boolean result = false;

            try {
                inStream = new FileInputStream(src);
                outStream = new FileOutputStream(dst);
                inChannel = inStream.getChannel();
                outChannel = outStream.getChannel();

                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inStream != null) inStream.close();
                    if (inChannel != null) inChannel.close();
                    if (outStream != null) outStream.close();
                    if (outChannel != null) outChannel.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }


            result = dst.exists();
            Log.d("Files", "FileName:" + listOfFiles[i].getName() + " result :: " + result);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cutout's top safe inset becomes the back bar's top padding, so an inset of 80 gives
        // a padding of 80. Nothing changes before Android P, when the insets are null, or when the
        // inset is 0.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getRootWindowInsets() != null && getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
                    final int inset = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
                    if (inset > 0) {
                        backLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    backLayout.setPadding(0, inset, 0, 0);
                                } catch (Exception ignore) {
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 comes from the live wallpaper picker. The success screen opens only when
        // isWallpaperSet is true. Otherwise the user stays on this screen.
        if (requestCode == 200) {
            // isWallpaperSet is kept by the parent class. This screen only reads it after the
            // picker returns.
            if (isWallpaperSet) {
                Intent intent = new Intent(CustomClockSetupActivity.this, ClockSetSuccessfullyActivity.class);
                intent.putExtra("clockPackage", clockPackage);
                startActivity(intent);
                finish();
            }

        }
        // A picture picked in the gallery becomes the clock's background, here and, once saved,
        // on the wallpaper.
        String picture = BitmapFiles.savePickedPicture(this, requestCode, resultCode, data);
        // Every result, code 200 included, is passed to savePickedPicture. Only a non-null path
        // changes the package's full image and the background view.
        if (picture != null) {
            clockPackage.setFullImg(picture);
            Glide.with(this).load(picture).into(backgroundImage);
        }
    }

    /**
     * Requests, with code 100, only the permissions not yet granted, then returns.
     * onRequestPermissionsResult calls this method again after a grant. With the empty array from
     * Android 13 on, the chooser opens directly.
     */
    public final void openGallery() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(CustomClockSetupActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    100);
            return;
        }

        // Marked before the chooser starts, as is also done before the live wallpaper picker
        // opens.
        AnalyticsHelper.markExternalLaunch();

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser is started with request code 1. onActivityResult does not check that code
        // and passes every result to savePickedPicture.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 1);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Immersive mode is restored each time the screen returns to the foreground.
        AppUtils.enableImmersiveMode(CustomClockSetupActivity.this);
    }

    @Override
    public final void onBackPressed() {
        // Finishes without calling the super method, so back always closes this screen.
        finish();
    }
}

/*
 * Renders a live wallpaper that shows one of three clock styles over a background image. The
 * service builds one off-screen view tree in onCreate: a background ImageView plus an analog, a
 * smart and a text clock view. Every engine it creates draws that same tree onto its own surface.
 * An engine's refresh runs from surface, visibility and offset callbacks and from a one-second
 * Handler tick, and it redraws only when the shown time changes. The selected clock is read as
 * Gson JSON from shared preferences and cached on the engine until a screen-state or
 * wallpaper-change receiver clears it.
 */
package com.solletor.analog.antique.clockwally.Services;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.View.AnalogClock;
import com.solletor.analog.antique.clockwally.View.SmartClockPreview;
import com.solletor.analog.antique.clockwally.View.TextClockPreview;
import com.google.gson.Gson;

import helpers.BitmapFiles;
import helpers.ClockPrefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import app.analytics.AnalyticsHelper;

import app.device.AppUtils;

public class LiveGartaVoService extends WallpaperService {

    /**
     * Points at the service only while a non-preview engine exists; preview engines neither set
     * nor clear it.
     */
    public static LiveGartaVoService instance;

    public ClockPrefs prefs;
    /**
     * These are service-wide, so every engine lays out and draws with the last surface size that
     * any engine reported.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Starts at -1, but drawClock overwrites both coordinates from preferences before any use.
     */
    public float clockPosX = -1.0F;
    public float clockPosY = -1.0F;
    public int clockSize;
    public Context appContext;
    /**
     * Never attached to a window; drawClock lays it out by hand and draws it straight onto a
     * surface canvas.
     */
    public ClockLayout clockLayout;
    public AnalogClock analogClock;
    public SmartClockPreview smartClockPreview;
    public TextClockPreview textClockPreview;
    public ImageView backgroundImage;

    /**
     * Created with no looper argument, so ticks run on the thread that built the service, which is
     * the main thread.
     */
    public final Handler handler = new Handler();

    /**
     * Sends the local ACTION_WALL_CHANGE broadcast so that each registered engine drops its cached
     * clock and background. It then shows a toast, which needs a thread with a Looper, and starts
     * AutoStartService unless its instance is already set.
     */
    public static void sendWallpaperChanged(Context context) {
        Intent intent = new Intent("ACTION_WALL_CHANGE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        Toast.makeText(context, context.getString(R.string.Wallpaper_set_successfully), Toast.LENGTH_SHORT).show();

        final Intent serviceIntent = new Intent(context, AutoStartService.class);

        if (AutoStartService.instance!=null)
        {

        } else {
            ContextCompat.startForegroundService(context,serviceIntent);
        }

        AnalyticsHelper.logEvent("wallpaper_set");
    }

    @Override
    public Engine onCreateEngine() {
        // Each call makes a new engine, so a preview and the installed wallpaper keep their own
        // timing state and caches while sharing the views below.
        return new GartaVoEngine();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        prefs = new ClockPrefs(appContext);

        clockLayout = new ClockLayout(appContext);
        // The group paints nothing of its own; its children are still drawn when draw is called on
        // it.
        clockLayout.setWillNotDraw(true);

        clockLayout.removeAllViews();

        analogClock = new AnalogClock(appContext);
        backgroundImage = new ImageView(appContext);
        // CENTER_CROP fills the whole surface and crops the part of the image that overflows.
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // These are only starting values; drawClock sets position, size and colours from the
        // selected package before each draw.
        textClockPreview = new TextClockPreview(appContext);
        textClockPreview.primaryColor = Color.WHITE;
        textClockPreview.secondaryColor = Color.YELLOW;
        textClockPreview.centerX = 250.0F;
        textClockPreview.centerY = 100.0F;
        textClockPreview.clockSize = 880;
        textClockPreview.weekdayNames = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        textClockPreview.textClockPosition = 9;
        textClockPreview.dayText = "";
        textClockPreview.monthText = "MM";
        textClockPreview.weekdayText = "DD";
        PreferenceManager.getDefaultSharedPreferences(appContext);
        textClockPreview.initPaints();
        textClockPreview.setClockLayout(textClockPreview.clockSize, textClockPreview.centerX, textClockPreview.centerY);

        smartClockPreview = new SmartClockPreview(appContext);
        smartClockPreview.textColor = Color.WHITE;
        smartClockPreview.centerX = 200.0F;
        smartClockPreview.centerY = 200.0F;
        smartClockPreview.radius = 800;
        smartClockPreview.weekdayNames = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        smartClockPreview.textClockPosition = 0;
        smartClockPreview.dayText = "";
        smartClockPreview.monthAbbrev = "MM";
        smartClockPreview.monthName = "MMMM";
        smartClockPreview.weekdayName = "DD";
        smartClockPreview.preferCache = true;
        PreferenceManager.getDefaultSharedPreferences(appContext);
        smartClockPreview.context = appContext;
        smartClockPreview.initPaints();
        smartClockPreview.applyLayout(smartClockPreview.radius, smartClockPreview.centerX, smartClockPreview.centerY);

        analogClock.setAutoUpdate(true);
        clockLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        clockLayout.setAddStatesFromChildren(true);
        // Children draw in the order they were added, so the background goes first and the clocks
        // paint over it.
        clockLayout.addView(backgroundImage);
        clockLayout.addView(analogClock);
        // Starts hidden; drawClock shows it only when the selected package is of type 0.
        analogClock.setVisibility(View.GONE);

        clockLayout.addView(textClockPreview);
        clockLayout.addView(smartClockPreview);
    }

    /**
     * Children are not placed here; drawClock calls layout on the group and on each child with the
     * full surface bounds.
     */
    public static final class ClockLayout extends ViewGroup {

        public ClockLayout(Context context) {
            super(context);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            layout(l, t, r, b);
        }

    }

    public final class GartaVoEngine extends Engine {


        /**
         * Each refresh made while the engine is visible posts this again one second later, which
         * keeps the clock ticking.
         */
        public final Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {

                refresh();
            }
        };

        /**
         * Time strings of the last drawn frame. A blank value makes the next refresh draw at once,
         * which is how the receivers and callbacks force a redraw.
         */
        public String lastMinute;
        public String lastHour;
        public String lastSecond;
        public boolean visible;
        /**
         * Cache for loadClockPackage; setting it to null makes the next call read preferences
         * again.
         */
        public ClockPackage clockPackage;
        public Bitmap backgroundBitmap = null;
        /**
         * Set before a Glide load is started, so that later frames start no other load while it is
         * true.
         */
        public boolean imageLoading = false;
        public ScreenStateReceiver screenStateReceiver ;
        /**
         * Written by ScreenStateReceiver and read by shouldDisplay to pick the home-screen or
         * lock-screen rule.
         */
        public boolean deviceLocked = false;
        public WallChangeReceiver  wallChangeReceiver;

        public LiveGartaVoService getService() {
            return LiveGartaVoService.this;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            // Only the installed wallpaper publishes the service, so a preview never replaces or
            // clears it.
            if(!isPreview()) {
                LiveGartaVoService.instance = LiveGartaVoService.this;


                Log.i("LiveGartaVoService", "LiveGartaVoService::::: Started");
            }

            // Local broadcasts from sendWallpaperChanged reach this engine through this
            // registration.
            IntentFilter wallChangeFilter = new IntentFilter("ACTION_WALL_CHANGE");

            wallChangeReceiver = new WallChangeReceiver(this);
            LocalBroadcastManager.getInstance(LiveGartaVoService.this.getApplicationContext()).registerReceiver(wallChangeReceiver, wallChangeFilter);
            // On a new engine the field is null, so this only unregisters a receiver that this
            // engine already holds.
            if(screenStateReceiver!=null)
            {
                try{
                    getApplicationContext().unregisterReceiver(screenStateReceiver);
                    screenStateReceiver=null;
                }catch (Exception e){}
            }

            final IntentFilter theFilter = new IntentFilter();
            /** System Defined Broadcast */
            theFilter.addAction(Intent.ACTION_SCREEN_ON);
            theFilter.addAction(Intent.ACTION_SCREEN_OFF);
            theFilter.addAction(Intent.ACTION_USER_PRESENT);
            screenStateReceiver = new ScreenStateReceiver(this);
            // Screen-on and screen-off broadcasts reach only receivers registered at run time, so
            // this receiver has to be registered in code.
            getApplicationContext().registerReceiver(screenStateReceiver, theFilter);

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            screenWidth = width;
            screenHeight = height;
            // A new or resized surface holds no frame yet, so the next refresh redraws at once.
            lastMinute = lastHour = lastSecond = "";
            refresh();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Stops the tick loop; refresh only posts the runnable again while visible is true.
            visible = false;
            handler.removeCallbacks(tickRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Blank time strings make the refresh below draw at once instead of waiting for
                // the next minute or second.
                lastMinute = lastHour = lastSecond = "";
                refresh();
            } else {
                handler.removeCallbacks(tickRunnable);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if(!isPreview()) {
                LiveGartaVoService.instance = null;
                Log.i("LiveGartaVoService", "LiveGartaVoService::::: Destroyed");
            }

            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, hence the try around each unregister.
            if(screenStateReceiver!=null)
            {
                try{
                    getApplicationContext().unregisterReceiver(screenStateReceiver);
                    screenStateReceiver=null;
                }catch (Exception e){}
            }

            try{
                if (wallChangeReceiver != null) {
                    LocalBroadcastManager.getInstance(LiveGartaVoService.this.getApplicationContext()).unregisterReceiver(wallChangeReceiver);
                }
            }catch (Exception e){}

            // Drops any pending tick so that no refresh runs after the engine is gone.
            handler.removeCallbacks(tickRunnable);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // Calls refresh, which skips drawing unless the time it compares has changed, then
            // schedules the tick again.
            refresh();
        }

        /**
         * Redraws when the shown time has changed, then schedules the next tick if the engine is
         * visible. The analog type 0 compares seconds. Other types compare minute and hour, so
         * without a forced reset they redraw at most once a minute. With a null package nothing is
         * drawn, but the tick is still scheduled. A Throwable while drawing returns early and
         * skips scheduling the next tick.
         */
        public void refresh() {
            if (loadClockPackage() != null && loadClockPackage().getClockType() != 0) {
                SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
                String currentMinute = minuteFormat.format(new Date());

                SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
                String currentHour = hourFormat.format(new Date());

                boolean needToRefresh = true;

                // Example: the last frame was drawn at 09:15 and it is now 10:15 with no refresh
                // in between. The minute matches, the hour check catches the change and the frame
                // is redrawn.
                if (AppUtils.isBlank(lastMinute) || AppUtils.isBlank(lastHour)) {
                    needToRefresh = true;
                    lastMinute = currentMinute;
                    lastHour = currentHour;
                } else if (!lastMinute.equals(currentMinute)) {
                    needToRefresh = true;
                    lastMinute = currentMinute;
                    lastHour = currentHour;
                } else if (!lastHour.equals(currentHour)) {
                    needToRefresh = true;
                    lastMinute = currentMinute;
                    lastHour = currentHour;
                } else {
                    needToRefresh = false;
                }

                if (needToRefresh) {
                    SurfaceHolder holder = getSurfaceHolder();
                    try {
                        // lockCanvas returns null when the surface is not ready; then nothing is
                        // drawn or posted.
                        Canvas canvas = holder.lockCanvas();
                        if (canvas != null) {
                            drawClock(canvas);
                        }

                        if (canvas != null) {
                            try {
                                // unlockCanvasAndPost pairs with a successful lockCanvas, so it
                                // runs only for a non-null canvas.
                                holder.unlockCanvasAndPost(canvas);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable e) {
                        return;
                    }
                }

            } else if (loadClockPackage() != null && loadClockPackage().getClockType() == 0) {

                SimpleDateFormat secondFormat = new SimpleDateFormat("ss");
                String currentSec = secondFormat.format(new Date());

                boolean needToRefresh = false;

                // Comparing the ss text redraws once per new second; two refreshes inside the same
                // second, such as a tick and an offset change, draw only once.
                if (AppUtils.isBlank(lastSecond)) {
                    needToRefresh = true;
                    lastSecond = currentSec;
                } else if (!lastSecond.equals(currentSec)) {
                    needToRefresh = true;
                    lastSecond = currentSec;
                }

                if (needToRefresh) {

                    SurfaceHolder holder = getSurfaceHolder();
                    try {
                        Canvas canvas = holder.lockCanvas();
                        if (canvas != null) {
                            drawClock(canvas);
                        }

                        if (canvas != null) {
                            try {
                                holder.unlockCanvasAndPost(canvas);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable e) {
                        return;
                    }
                }

            }

            // Removing first leaves at most one pending tick, even when refresh runs from a
            // callback between ticks.
            handler.removeCallbacks(tickRunnable);
            if (visible) {

                if (isPreview()) {
                    handler.postDelayed(tickRunnable, 1000);
                } else {
                    handler.postDelayed(tickRunnable, 1000);
                }
            }
        }

        /**
         * Lays out the shared views for the current surface and sets up only the view for the
         * package's clock type. It hides the other two and draws the whole tree onto the canvas.
         * Callers must make sure loadClockPackage returns non-null, as refresh does.
         */
        public void drawClock(Canvas canvas) {


            canvas.save();

            // CLEAR wipes the previous frame, including the area where the background has not yet
            // loaded.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            clockLayout.layout(0, 0, screenWidth, screenHeight);

            // The defaults put the clock at the surface centre: a 1080 by 2340 surface with
            // nothing saved gives 540, 1170. The size defaults to 0.
            clockPosX = prefs.sharedPreferences.getFloat("prefClockPosX", (float) screenWidth / 2);
            clockPosY = prefs.sharedPreferences.getFloat("prefClockPosY", (float) screenHeight / 2);
            clockSize = prefs.sharedPreferences.getInt("prefSize", 0);

            clockPackage = loadClockPackage();

            // A preview reads its own keys, so adjusting a preview does not move the installed
            // clock.
            if(isPreview())
            {
                clockPosX = prefs.sharedPreferences.getFloat("prefClockPosX_Preview", (float) screenWidth / 2);
                clockPosY = prefs.sharedPreferences.getFloat("prefClockPosY_Preview", (float) screenHeight / 2);
                clockSize = prefs.sharedPreferences.getInt("prefSize_Preview", 0);
            }

            int typePosition = clockPackage.getClockTypePosition();


            if(backgroundBitmap!=null && backgroundBitmap.getWidth()!=0&& backgroundBitmap.getHeight()!=0 )
            {
                backgroundImage.setImageBitmap(backgroundBitmap);
                backgroundImage.layout(0, 0, screenWidth, screenHeight);
            }else {
                if (imageLoading==false) {
                    imageLoading = true;
                    // imageLoading is already true here, whether or not the file exists and a load
                    // is started.
                    File file = BitmapFiles.getFile(appContext, clockPackage.getFullImg(), isPreview());
                    if (file.exists()) {

                        // With both Glide caches off, each load decodes the file again rather than
                        // reusing an earlier bitmap for the same path.
                        Glide.with(appContext).asBitmap().load(file.getAbsolutePath())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true).into(new WallpaperBitmapTarget(this));
                    }
                }
            }
            if (clockPackage.getClockType() == 0) {

                analogClock.useCache = isPreview();
                analogClock.setClock(clockPackage);
                analogClock.setClockSize(clockSize);
                analogClock.centerX = clockPosX;
                analogClock.centerY = clockPosY;
                analogClock.invalidate();

                analogClock.layout(0, 0, screenWidth, screenHeight);

                // INVISIBLE keeps the view laid out but not drawn, so the background still shows
                // when the rule hides the clock.
                if (shouldDisplay(clockPackage)) {
                    analogClock.setVisibility(View.VISIBLE);
                } else {
                    analogClock.setVisibility(View.INVISIBLE);
                }

                smartClockPreview.setVisibility(View.GONE);
                textClockPreview.setVisibility(View.GONE);

            } else if (clockPackage.getClockType() == 1) {
                // Any Exception while setting up the smart clock is swallowed, and the frame is
                // then drawn with the views as they were left.
                try {

                    smartClockPreview.layout(0, 0, screenWidth, screenHeight);

                    smartClockPreview.preferCache = isPreview();
                    smartClockPreview.textClockPosition = typePosition;
                    smartClockPreview.clockPackage = clockPackage;
                    smartClockPreview.loadFonts();
                    smartClockPreview.initPaints();
                    smartClockPreview.invalidate();
                    // Smart and text clocks get twice the saved size, so a prefSize of 300 becomes
                    // 600; the analog clock takes the size as it is.
                    smartClockPreview.applyLayout(clockSize * 2, clockPosX, clockPosY);

                    analogClock.setVisibility(View.GONE);

                    if (shouldDisplay(clockPackage)) {
                        smartClockPreview.setVisibility(View.VISIBLE);
                    } else {
                        smartClockPreview.setVisibility(View.INVISIBLE);
                    }
                    textClockPreview.setVisibility(View.GONE);
                } catch (Exception ex) {

                }
            } else if (clockPackage.getClockType() == 2) {
                textClockPreview.layout(0, 0, screenWidth, screenHeight);
                textClockPreview.setTextClockPosition(typePosition);
                textClockPreview.primaryColor = clockPackage.getTextColor1_Digial();
                textClockPreview.secondaryColor = clockPackage.getTextColor2_Digial();
                textClockPreview.initPaints();
                textClockPreview.invalidate();
                textClockPreview.setClockLayout(clockSize * 2, clockPosX, clockPosY);

                analogClock.setVisibility(View.GONE);
                smartClockPreview.setVisibility(View.GONE);

                if (shouldDisplay(clockPackage)) {
                    textClockPreview.setVisibility(View.VISIBLE);
                } else {
                    textClockPreview.setVisibility(View.INVISIBLE);
                }

            }

            clockLayout.draw(canvas);
            canvas.restore();

        }
        /**
         * Previews always show the clock. With both flags set, or neither, it shows everywhere.
         * With only show_on_lock it shows while deviceLocked is true, and with only show_on_home
         * it shows while deviceLocked is false.
         */
        public boolean shouldDisplay(ClockPackage clockPackage) {

            if(isPreview())return true;
            if(clockPackage.isShow_on_home()==true && clockPackage.isShow_on_lock()==true)
            {
                return true;
            }

            if(clockPackage.isShow_on_lock())
            {
                if(deviceLocked)
                {
                    return true;
                }else
                {
                    return false;
                }
            }

            if(clockPackage.isShow_on_home())
            {
                if(deviceLocked)
                {
                    return false;
                }else
                {
                    return true;
                }
            }

            return true;
        }
        /**
         * Returns the cached package when one is set. Otherwise it parses selected_clocks, and for
         * a preview replaces that with selected_clocks_Preview. A null parse leaves the cache
         * empty, so the next call reads preferences again. While prefs is unset it returns the
         * empty cache, which is null.
         */
        public ClockPackage loadClockPackage() {

            if (clockPackage != null) return clockPackage;

            if (prefs != null) {

                Gson gson = new Gson();
                String json = prefs.sharedPreferences.getString("selected_clocks", "");
                clockPackage = gson.fromJson(json, ClockPackage.class);

                if(isPreview())
                {
                     json = prefs.sharedPreferences.getString("selected_clocks_Preview", "");
                    clockPackage = gson.fromJson(json, ClockPackage.class);
                }
            }

            return clockPackage;
        }
    }


}

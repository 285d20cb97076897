/*
 * Runs a splash screen that shows the current time, date and battery level, then drives ad-network
 * start-up and decides where the user goes next. When a connection is found, consent is checked
 * first; once ads may be requested, initIronSource and fetchRemoteConfig run, and every
 * remote-config outcome, plus a 7-second fallback timer, ends in initAdmob. initAdmob runs its
 * body once per activity, guarded by adsInitialized, and either starts MobileAds or goes to
 * initAppLovin, which chains to initFacebookAds. handleSplashResponse stores a JSON "extra" object
 * and picks the update dialog, the maintenance dialog or openFirstScreen, which sends users to the
 * intro, home or an app-open ad.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.solletor.analog.antique.clockwally.AdModule.AppOpenWidgetManager;
import com.solletor.analog.antique.clockwally.App_Intro;
import com.solletor.analog.antique.clockwally.GartaVoApplication;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.View.AnalogClock_Splash;
import com.solletor.analog.antique.clockwally.helper.ConsentManager;
import com.solletor.analog.antique.clockwally.helper.NoInternetCancelListener;
import com.solletor.analog.antique.clockwally.helper.NoInternetDismissListener;
import com.solletor.analog.antique.clockwally.helper.NoInternetRetryListener;
import com.solletor.analog.antique.clockwally.splash.AdmobInitListener;
import com.solletor.analog.antique.clockwally.splash.ConsentFailureRunnable;
import com.solletor.analog.antique.clockwally.splash.FacebookInitListener;
import com.solletor.analog.antique.clockwally.splash.AdsReadyRunnable;
import com.solletor.analog.antique.clockwally.splash.SplashAppOpenCallback;
import com.solletor.analog.antique.clockwally.splash.SplashConsentListener;
import com.solletor.analog.antique.clockwally.splash.SplashNetworkCallback;
import com.solletor.analog.antique.clockwally.util.EventLogger;
import com.solletor.analog.antique.clockwally.prefs.AppPreferences;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import app.device.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ActivitySplash extends AppCompatActivity {
    private static final String TAG = "Splash Screen";
    /**
     * Set in fetchRemoteConfig to true when no splash_response is stored; only then are the
     * FirebaseData events sent through EventLogger.
     */
    public boolean debugMode = false;
    /**
     * Posted 7000 ms ahead on the application handler by fetchRemoteConfig, so that initAdmob
     * still runs if the remote-config fetch never answers; removeTimeoutCallback cancels it, and
     * adsInitialized turns any later initAdmob call into a no-op.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (debugMode)
                EventLogger.logEvent("FirebaseData", "FirebaseConfig", "RunnableCall");

            initAdmob();
        }
    };
    /**
     * Set on the UI thread inside initAdmob's runnable; once true, later initAdmob calls from the
     * timer, completion or failure paths do nothing, so SDK start-up happens at most once per
     * activity instance.
     */
    public boolean adsInitialized = false;
    /**
     * Makes navigateToHome act on its first call only, even when several paths call it.
     */
    public boolean navigated = false;
    /**
     * Tracked by onPause and onResume; when true, openFirstScreen skips the app-open ad and calls
     * navigateToHome without the 2 s delay.
     */
    public boolean paused = false;
    /**
     * Static, so it is shared by every instance; onCreate resets it to false and nothing in this
     * class sets it to true.
     */
    public static boolean splashActive;
    /**
     * Holds ConsentManager.instance, which onCreate creates with the application context on first
     * use.
     */
    public ConsentManager consentManager;
    /**
     * Written by batteryReceiver on each battery broadcast, so it must be assigned before the
     * receiver is registered.
     */
    public TextView batteryText;
    /**
     * Created in openFirstScreen only when every app-open ad condition holds.
     */
    public AppOpenWidgetManager appOpenManager;

    @Override
    public void onBackPressed() {
        // Cancels the pending fallback so initAdmob does not fire after the user backs out.
        removeTimeoutCallback();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        splashActive = false;
        // Keeps the display on while consent, SDK start-up and the remote-config fetch run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        TextView txtDate = findViewById(R.id.tv_date);
        final TextView txtCurrentTime = findViewById(R.id.tv_time);
        final TextView txtCurrentTimeAmPm = findViewById(R.id.tv_time_am_pm);
        final TextView txtCurrentTimeDate = findViewById(R.id.tv_month);
        final TextView txtCurrentTimeDay = findViewById(R.id.tv_day);
        batteryText = findViewById(R.id.tv_battery_percentage);

        txtCurrentTime.setTypeface(ResourcesCompat.getFont(ActivitySplash.this, R.font.splash));

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // right after registering; batteryText is already assigned above, which onReceive needs.
        // onDestroy unregisters it.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Any formatting failure is swallowed, leaving whatever texts the layout already holds.
        try {
            // Uses the default locale implicitly; for example 5 March shows "05 Mar" in English.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
            Calendar calendar = Calendar.getInstance();
            txtDate.setText(sdf.format(calendar.getTime()));

            // hh is the 12-hour clock, so 14:07 shows "02:07", with "PM" from the "a" pattern on
            // the next line.
            String formattedTime = new SimpleDateFormat("hh:mm", Locale.getDefault()).format(new Date());
            String formattedAmPm = new SimpleDateFormat("a", Locale.getDefault()).format(new Date());
            String formattedDate = new SimpleDateFormat("MMM", Locale.getDefault()).format(new Date());
            txtCurrentTime.setText(formattedTime);
            txtCurrentTimeAmPm.setText(formattedAmPm);
            txtCurrentTimeDate.setText(formattedDate);
            // The weekday comes from the same Calendar as the date above, in short form such as
            // "Tue".
            txtCurrentTimeDay.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
        } catch (Exception ignored) {
        }

        final AnalogClock_Splash analogClock = findViewById(R.id.analogClock);
        analogClock.setAutoUpdate(true);
        // Kept invisible until the posted runnable below has reset the clock and made it visible
        // again.
        analogClock.setVisibility(View.INVISIBLE);
        final RelativeLayout watchLayout = findViewById(R.id.rl_watch);
        // The runnable runs on the UI thread after onCreate has returned, not during it.
        watchLayout.post(new Runnable() {
            @Override
            public void run() {
                analogClock.setClockSize(0);
                analogClock.transparentFace = null;
                analogClock.hourHandImage = null;
                analogClock.minuteHandImage = null;
                analogClock.secondHandImage = null;
                analogClock.setVisibility(View.VISIBLE);
            }
        });

        // Connectivity is first read from the application's cached network state; any failure
        // there, such as a null instance, leaves it false and falls through to the system check.
        boolean internetAvailable = false;
        try {
            if (GartaVoApplication.instance.networkState.connected)
                internetAvailable = true;
        } catch (Exception ignored) {
        }
        if (!internetAvailable) {
            try {
                // Fallback check through ConnectivityManager; the active network must be both
                // connected and available.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
                    internetAvailable = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the system check itself throws, a connection is assumed, so the consent path
                // runs instead of the no-internet dialog.
                internetAvailable = true;
            }
        }

        if (internetAvailable) {
            try {
                Log.i("ConsentMsg", "ConsentMsg::::: Called");
                Context applicationContext = getApplicationContext();
                if (ConsentManager.instance == null) {
                    ConsentManager.instance = new ConsentManager(applicationContext);
                }
                consentManager = ConsentManager.instance;
                Log.i("ConsentMsg", "ConsentMsg::::: CanRequestAds0 : " + consentManager.canRequestAds());
                // If consent already allows ads, start-up runs at once; otherwise gatherConsent is
                // handed a SplashConsentListener built around this activity.
                if (consentManager.canRequestAds()) {
                    // No SDK start-up or fetch begins for an activity that is already closing.
                    if (!isFinishing()) {
                        initIronSource();
                        fetchRemoteConfig();
                        GartaVoApplication.sendEvent("ConsentManager", "Action", "CanRequestAdsDirect");
                    }
                } else {
                    GartaVoApplication.sendEvent("ConsentManager", "Action", "CanNotRequestAdsDirect");
                    consentManager.gatherConsent(ActivitySplash.this, new SplashConsentListener(ActivitySplash.this));
                }
            } catch (Exception e) {
                // Any exception in the consent path posts ConsentFailureRunnable to the UI thread,
                // unless the activity is finishing.
                if (!isFinishing()) {
                    runOnUiThread(new ConsentFailureRunnable(this));
                }
            }
        } else {
            // The retry, cancel and dismiss listeners share one SplashNetworkCallback;
            // setCancelable(false) stops back presses and outside taps from closing the dialog.
            SplashNetworkCallback networkStateInterface = new SplashNetworkCallback(this);
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert).setTitle("No internet Connection").setCancelable(false)
                    .setMessage("Please turn on internet connection to continue")
                    .setPositiveButton("RETRY", new NoInternetRetryListener(networkStateInterface))
                    .setNegativeButton("CANCEL", new NoInternetCancelListener(networkStateInterface))
                    .setOnCancelListener(new NoInternetDismissListener(networkStateInterface))
                    .show();
        }
    }

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The raw "level" extra is shown followed by %, e.g. 85 gives "85%"; if the extra is
            // missing, -1 is used and "-1%" is shown.
            int batteryLevel = intent.getIntExtra("level", -1);

            batteryText.setText(String.valueOf(batteryLevel) + "%");
        }
    };

    @Override
    public void onDestroy() {
        // Cancels the fallback timer so initAdmob cannot fire for a destroyed activity, and
        // unregisters the receiver registered in onCreate.
        removeTimeoutCallback();
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by openFirstScreen to choose between the ad path and an immediate home launch.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Starts the fallback timer, fetches and activates remote config, copies its values into
     * AppPreferences, and calls initAdmob from whichever path is reached first: completion,
     * failure, a thrown exception or Error, or the 7 s timeout.
     */
    public final void fetchRemoteConfig() {
        // Clears any earlier timer so only one fallback is pending at a time.
        removeTimeoutCallback();
        // Go on without remote config if it does not answer in time
        GartaVoApplication.handler.postDelayed(timeoutRunnable, 7000L);
        try {
            String value = AppPreferences.getInstance(this).prefs.getString("splash_response", null);
            // True while no splash_response has been stored, and false once handleSplashResponse
            // has stored one.
            debugMode = AppUtils.isBlank(value);
        } catch (Exception ignored) {
        }

        try {
            final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // reset clears Remote Config's stored values and settings before the new settings are
            // applied.
            firebaseRemoteConfig.reset();
            FirebaseRemoteConfigSettings.Builder newBuilder = new FirebaseRemoteConfigSettings.Builder();
            newBuilder.setFetchTimeoutInSeconds(5000L);
            newBuilder.setMinimumFetchIntervalInSeconds(3600L);
            final FirebaseRemoteConfigSettings settings = newBuilder.build();
            firebaseRemoteConfig.setConfigSettingsAsync(settings);

            if (debugMode)
                EventLogger.logEvent("FirebaseData", "FirebaseConfig", "Calling");
            Log.i(TAG, "Firebase ::: FirebaseRemoteConfig Started");
            // Passing the activity ties the completion listener to its lifecycle, so it is removed
            // when the activity stops.
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(ActivitySplash.this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    // Completion also fires after a failed task, so both this listener and the
                    // failure listener may call initAdmob; adsInitialized makes the second call do
                    // nothing.
                    if (isFinishing())
                        return;
                    if (debugMode)
                        EventLogger.logEvent("FirebaseData", "FirebaseConfig", "Completed");
                    Log.i(TAG, "Firebase ::: FirebaseRemoteConfig onComplete");
                    // The result is only logged; values are read through getAll whether or not the
                    // task succeeded.
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();
                        Log.d("RemoteConfig", "Firebase ::: updated: " + updated);
                    }
                    try {
                        final Map<String, FirebaseRemoteConfigValue> map = FirebaseRemoteConfig.getInstance().getAll();
                        if (map.size() > 0) {
                            if (debugMode)
                                EventLogger.logEvent("FirebaseData", "FirebaseConfig", "DataReceived_" + map.size());

                            // Each value is copied as a string into AppPreferences under its own
                            // key, e.g. a value 3 is stored as "3", where openFirstScreen and
                            // other readers look for keys such as ad_splash.
                            Set<String> set = map.keySet();
                            AppPreferences preferenceHelper = AppPreferences.getInstance(ActivitySplash.this);
                            for (String key : set) {
                                map.get(key).asString();
                                if (map.get(key) != null){
                                    preferenceHelper.putString(key, map.get(key).asString());
                                }
                            }
                        } else {
                            if (debugMode)
                                EventLogger.logEvent("FirebaseData", "FirebaseConfig", "DataNotReceived");
                        }
                    } catch (Exception e) {
                        if (debugMode)
                            EventLogger.logEvent("FirebaseData", "FirebaseConfig", "ExceptOnComplete");
                        e.printStackTrace();
                    }

                    // Runs after the copy, clearing Remote Config's own store; from here on the
                    // values live only in AppPreferences.
                    firebaseRemoteConfig.reset();

                    // Reached on every completion, including after an exception in the copy loop.
                    initAdmob();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    try {
                        String failMsg = exception.getMessage();
                        if (!AppUtils.isBlank(failMsg)) {
                            // A message longer than 25 characters is cut to its first 24, e.g. a
                            // 40-character message logs 24 characters, while one of exactly 25 is
                            // kept whole.
                            if (failMsg.length() > 25)
                                failMsg = failMsg.substring(0, 24);
                            if (debugMode) {
                                EventLogger.logEvent("FirebaseData", "FirebaseFailMsg", failMsg);
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (debugMode)
                        EventLogger.logEvent("FirebaseData", "FirebaseConfig", "onFailure");
                    Log.i(TAG, "Splash Screen :: FirebaseRemoteConfig onFailure");
                    initAdmob();
                }
            });
        } catch (Exception e) {
            // An exception or Error while setting up the fetch still goes on to initAdmob, so
            // start-up does not wait for the 7 s timer.
            initAdmob();
            if (debugMode)
                EventLogger.logEvent("FirebaseData", "FirebaseConfig", "OuterException");
        } catch (Error e) {
            initAdmob();
            if (debugMode)
                EventLogger.logEvent("FirebaseData", "FirebaseConfig", "OuterError");
        }
    }

    /**
     * Removes the timer on entry and again inside the UI runnable, then runs the body at most once
     * per activity through adsInitialized.
     */
    public final void initAdmob() {
        removeTimeoutCallback();
        if (isFinishing()) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeTimeoutCallback();
                if (isFinishing())
                    return;

                if (adsInitialized) return;
                adsInitialized = true;

                Log.i("AdmobSdk", "AdmobSdk ::::::: AdmobSdk ::: Started");
                // With a network, MobileAds starts with an AdmobInitListener built around this
                // activity; without one, AdMob is skipped and the chain goes straight to AppLovin.
                if (AppUtils.isNetworkAvailable(ActivitySplash.this))
                    MobileAds.initialize(ActivitySplash.this, new AdmobInitListener(ActivitySplash.this));
                else {
                    initAppLovin();
                }
            }
        });
    }

    public final void initAppLovin() {
        // The mediation provider is set before initialization is checked or started.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        Log.i("AppLovinSdk", "AppLovinSdk ::::::: AppLovinSdk ::: Started");
        // If AppLovin is already initialized, Facebook start-up follows at once instead of waiting
        // for the SDK callback.
        if (!AppLovinSdk.getInstance(ActivitySplash.this).isInitialized()) {
            AppLovinSdk.initializeSdk(ActivitySplash.this, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration appLovinSdkConfiguration) {
                    Log.i("AppLovinSdk", "AppLovinSdk ::::::: AppLovinSdk ::: Initialized");
                    // The activity is checked both before posting and when the runnable runs,
                    // since it may finish in between.
                    if (isFinishing())
                        return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing())
                                return;
                            initFacebookAds(ActivitySplash.this);
                        }
                    });
                }
            });
        } else {
            Log.i("AppLovinSdk", "AppLovinSdk ::::::: AppLovinSdk ::: Already Init");
            if (isFinishing())
                return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing())
                        return;
                    initFacebookAds(ActivitySplash.this);
                }
            });
        }
    }

    public final void initIronSource() {
        Log.i("ISSdk", "ISSdk ::::::: ISSdk ::: Started");
        // Only the interstitial unit is initialized; the completion callback only logs, so nothing
        // in this class waits on it.
        IronSource.init(ActivitySplash.this, "YOUR_IRONSOURCE_APP_KEY", new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                Log.i("ISSdk", "ISSdk ::::::: ISSdk ::: Initialized");
            }
        }, IronSource.AD_UNIT.INTERSTITIAL);
    }

    /**
     * Both branches hand control back to the activity, through FacebookInitListener or
     * AdsReadyRunnable.
     */
    public static void initFacebookAds(final ActivitySplash context) {
        Log.i("FBSdk", "FBSdk ::::::: FBSdk ::: Started");
        // The already-initialized check avoids a second Audience Network start-up.
        if (!AudienceNetworkAds.isInitialized(context.getApplicationContext())) {
            AudienceNetworkAds
                    .buildInitSettings(context.getApplicationContext())
                    .withInitListener(new FacebookInitListener(context))
                    .initialize();
        } else {
            Log.i("FBSdk", "FBSdk ::::::: FBSdk ::: Already onInitialized");
            context.runOnUiThread(new AdsReadyRunnable(context));
        }
    }

    /**
     * Expects a JSON object with an "extra" object; each entry is stored as a string under its own
     * key, then under_maintenance, needToForceUpdate and the update fields choose the next screen.
     */
    public void handleSplashResponse(String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            AppPreferences preferenceHelper = AppPreferences.getInstance(ActivitySplash.this);
            SharedPreferences.Editor editor = preferenceHelper.prefs.edit();
            JSONObject extraObject = jsonObject.getJSONObject("extra");
            Iterator<?> keys = extraObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String dataVal = extraObject.getString(key);
                Log.i("response", "key ::: " + key + " :: " + dataVal);
                editor.putString(key, dataVal);
            }
            // commit writes synchronously, so the values are in place before openFirstScreen below
            // reads keys such as ad_splash.
            editor.commit();
            String maintenance = extraObject.optString("under_maintenance");
            String update_msg = extraObject.optString("version_update_msg");
            String needForceUpdate = extraObject.optString("needToForceUpdate");
            String update_link = extraObject.optString("update_redirect_link");
            // Only under_maintenance equal to "0" means not under maintenance; an empty or any
            // other value shows the maintenance dialog. With maintenance "0", needToForceUpdate
            // "0" opens the first screen, while an empty or any other value shows the update
            // dialog.
            if (!TextUtils.isEmpty(maintenance) && maintenance.equals("0")) {
                if (TextUtils.isEmpty(needForceUpdate) || !needForceUpdate.equals("0")) {
                    showUpdateDialog(update_msg, update_link);
                } else {
                    openFirstScreen();
                }
            } else {
                showMaintenanceDialog();
            }

            // The raw response is saved after the chosen dialog or navigation has started, which
            // makes debugMode false on the next fetchRemoteConfig; an exception above skips this
            // save.
            preferenceHelper.putString("splash_response", value);
        } catch (Exception e) {
            // A missing "extra" object or malformed JSON ends here, with no dialog and no
            // navigation.
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable and with its cancel button hidden, so following the update link is the only
     * way out of the dialog.
     */
    public final void showUpdateDialog(String message, final String url) {
        final Dialog dialog_update = new Dialog(ActivitySplash.this);
        dialog_update.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog_update.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_update.setCancelable(false);
        dialog_update.setContentView(R.layout.dialog_ask_update_app);

        TextView tv_cancel = dialog_update.findViewById(R.id.tv_cancel);
        tv_cancel.setVisibility(View.GONE);
        TextView tv_apply = dialog_update.findViewById(R.id.tv_apply);
        TextView tv_update_message = dialog_update.findViewById(R.id.tv_update_message);
        tv_update_message.setText("" + message);
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(url);
                Intent intentAndroidPlay = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY, NEW_DOCUMENT and MULTIPLE_TASK open the link in its own task, which
                // is not kept in history.
                intentAndroidPlay.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    startActivity(intentAndroidPlay);
                } catch (ActivityNotFoundException anfe) {
                    // Retried as a plain ACTION_VIEW without the extra flags. If no app opens the
                    // link either, the dialog stays.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException notOpened) {
                        return;
                    }
                }
                // Reached only when one of the two launches succeeded.
                dialog_update.dismiss();
            }
        });
        dialog_update.show();
    }

    /**
     * Non-cancelable; its only button finishes the activity, so nothing past the splash is
     * reachable while under maintenance.
     */
    public final void showMaintenanceDialog() {
        final Dialog dialog_update = new Dialog(ActivitySplash.this);
        dialog_update.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog_update.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_update.setCancelable(false);
        dialog_update.setContentView(R.layout.dialog_maintenance_app);

        TextView tv_apply = dialog_update.findViewById(R.id.tv_apply);
        TextView tv_update_message = dialog_update.findViewById(R.id.tv_update_message);
        tv_update_message.setText("Our Application Under Maintenance So Please Try Again Later.");
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog_update.show();
    }

    public final void navigateToHome(boolean delay) {
        // The flag is set before the finishing check, so a call made while finishing still blocks
        // all later calls.
        if (navigated)
            return;
        navigated = true;
        if (isFinishing()) return;

        // With delay, home opens 2 s later unless the activity is finishing by then; the posted
        // runnable is not removed in onDestroy.
        if (delay) {
            GartaVoApplication.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    Intent intent = new Intent(ActivitySplash.this, ActivityHome.class);
                    startActivity(intent);
                    finish();
                }
            }, 2 * 1000);
        } else {
            Intent intent = new Intent(ActivitySplash.this, ActivityHome.class);
            startActivity(intent);
            finish();
        }
    }

    public final void openFirstScreen() {
        // An empty or absent first_open_app value sends the user to the intro further below.
        String str_get_first_time_open_or_not = AppPreferences.getInstance(ActivitySplash.this).prefs.getString("first_open_app", null);

        // Native ads are enabled when ads are on and native_ads_active is empty or anything but
        // "0", ignoring case; an exception in this check also enables them.
        boolean nativeAdsEnabled = false;
        GartaVoApplication wallpaperApplication = GartaVoApplication.instance;
        if (wallpaperApplication != null) {
            try {
                if (GartaVoApplication.isAdsEnabled()) {
                    String nativeAdsActive = AppPreferences.getInstance(GartaVoApplication.instance).prefs
                            .getString("native_ads_active", null);
                    if (TextUtils.isEmpty(nativeAdsActive)) {
                        nativeAdsEnabled = true;
                    } else {
                        if (!nativeAdsActive.equalsIgnoreCase("0")) {
                            nativeAdsEnabled = true;
                        }
                    }
                }
            } catch (Exception e) { e.printStackTrace(); nativeAdsEnabled = true; }

            if (nativeAdsEnabled) {
                if (AppUtils.isNetworkAvailable(wallpaperApplication)) {
                    // The application's native ad state is cleared before a fresh request starting
                    // at index 0.
                    wallpaperApplication.nativeAdList.clear();
                    wallpaperApplication.nativeAdCache.clear();
                    wallpaperApplication.nativeTypeIndex = 0;
                    wallpaperApplication.isNativeLoading = false;
                    GartaVoApplication.sendEvent("Ads", "Native Ads", "Adx Requesting");
                    wallpaperApplication.requestNativeAd(0);
                }
            }
        }

        Log.i("showAppIntro", "showAppIntro ::: str_get_first_time_open_or_not :: " + str_get_first_time_open_or_not);

        // First-time users go to App_Intro after 1 s; this path skips the ad_splash and app-open
        // checks.
        if (TextUtils.isEmpty(str_get_first_time_open_or_not)) {
            GartaVoApplication.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    Log.i("showAppIntro", "showAppIntro ::: str_get_first_time_open_or_not :: App_Intro Opening");
                    Intent intent = new Intent(ActivitySplash.this, App_Intro.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000L);
        } else {
            Log.i("showAppIntro", "showAppIntro ::: str_get_first_time_open_or_not :: loadAdsAndRedirect");
            AppPreferences preferenceHelper = AppPreferences.getInstance(ActivitySplash.this);
            String str_SplashTimer = preferenceHelper.prefs.getString("ad_splash", null);
            // When ad_splash is "0", or AppUtils.isBlank holds for it, go home after 2 s without an app-open
            // ad.
            if (AppUtils.isBlank(str_SplashTimer) || str_SplashTimer.equals("0")) {
                navigateToHome(true);
                return;
            }

            String value = preferenceHelper.prefs.getString("open_ads_enable", null);
            // Only "1" enables the app-open ad; an empty or any other value disables it.
            boolean openAdEnable = !TextUtils.isEmpty(value) && value.equals("1");

            String openAdid = preferenceHelper.prefs.getString("admob_open_ads_id", null);

            // Any failed condition goes home: at once when paused, otherwise after 2 s. For
            // example, open_ads_enable "1", ads on and an ad ID set, but paused true, gives
            // navigateToHome(false).
            if (paused ||
                    !GartaVoApplication.isAdsEnabled() ||
                    !openAdEnable ||
                    TextUtils.isEmpty(openAdid)) {
                navigateToHome(!paused);
                return;
            } else {
                // On this path navigation is left to SplashAppOpenCallback, built around this
                // activity; this method does not call navigateToHome itself.
                appOpenManager = new AppOpenWidgetManager((GartaVoApplication) getApplication(), new SplashAppOpenCallback(ActivitySplash.this));
                appOpenManager.loadAdMobAppOpenAd(ActivitySplash.this);
            }
        }
    }

    /**
     * Removing a runnable that is not queued does nothing, which lets back, destroy, fetch start
     * and initAdmob all call this freely.
     */
    public final void removeTimeoutCallback() {
        if (timeoutRunnable != null)
            GartaVoApplication.handler.removeCallbacks(timeoutRunnable);
    }
}

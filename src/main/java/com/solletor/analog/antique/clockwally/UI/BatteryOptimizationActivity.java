/*
 * Base activity that tracks whether the app's live wallpaper has been applied, and that gates an
 * action behind a battery-optimization prompt. Wallpaper results under request 200 set the static
 * flags isWallpaperSet and wallpaperPending. onResume consumes wallpaperPending once and schedules
 * StartServiceRunnable on the application handler. checkBatteryOptimization runs the callback at
 * once when the package is already exempt; otherwise it stores the callback in pendingCallback and
 * shows a dialog, and the callback then runs from the result for request 103, the Cancel button
 * listener or the dialog's cancel listener. The flags are static, so every subclass instance
 * shares them and they outlive recreation.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solletor.analog.antique.clockwally.base.BaseActivity;
import app.clock.ui.StartServiceRunnable;

import com.solletor.analog.antique.clockwally.GartaVoApplication;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService;

import dialog.CustomAlertDialog;

public class BatteryOptimizationActivity extends BaseActivity {

    /**
     * True once the wallpaper is known to be ours: the picker returned OK, the running wallpaper's
     * service matches LiveGartaVoService, or that service's static instance exists.
     */
    public static boolean isWallpaperSet;
    /**
     * One-shot signal for onResume to start the service; it is set along with a confirmed
     * wallpaper and cleared when consumed or on a fresh onCreate.
     */
    public static boolean wallpaperPending;
    /**
     * When true, the next result for request 103 only clears this flag and leaves pendingCallback
     * waiting instead of running it.
     */
    public static boolean batteryCheckPending;

    /**
     * Fetched lazily by checkBatteryOptimization; it is non-null whenever pendingCallback is,
     * because both are set there.
     */
    public PowerManager powerManager;
    /**
     * Callback held while the exemption prompt is open; the 103 result path runs it and then
     * clears it.
     */
    public BatteryOptimizationActivity.BatteryOptimizationCallback pendingCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "resultCode:" + resultCode + " requestCode:" + requestCode);

        // Request 200 carries the wallpaper result and 103 the battery-optimization result; any
        // other code is only logged.
        if (requestCode == 200) {
            Log.i("onActivityResult", "requestCode: " + requestCode);
            if (resultCode == RESULT_OK) {
                Log.i("onActivityResult", "requestCode: OK");
                isWallpaperSet = true;
                wallpaperPending = true;
            } else if (resultCode == RESULT_CANCELED) {
                try {
                    Log.i("onActivityResult", "requestCode: CANCELED");
                    // Starts from unset and is raised again only if the checks below show our
                    // wallpaper is active.
                    isWallpaperSet = false;
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    if (wallpaperManager != null) {
                        try {
                            // The live wallpaper may already be ours even though the picker was cancelled
                            if (wallpaperManager.getWallpaperInfo() != null) {
                                String selected = wallpaperManager.getWallpaperInfo().getServiceName();
                                String myService = LiveGartaVoService.class.getCanonicalName();
                                // The match is case-insensitive against the service's canonical
                                // class name, and an empty name never matches.
                                if (!TextUtils.isEmpty(selected)
                                        && selected.equalsIgnoreCase(myService)) {
                                    isWallpaperSet = true;
                                    Log.i("onActivityResult", "requestCode: CANCELED But Set");
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // A live service instance counts as proof whatever the picker returned, and
                    // unlike the getWallpaperInfo match it also requests a service start on
                    // resume.
                    if (LiveGartaVoService.instance != null) {
                        isWallpaperSet = true;
                        wallpaperPending = true;
                        Log.i("onActivityResult", "requestCode: CANCELED But Set1");
                    }
                } catch (Exception ex) {
                    Log.i("onActivityResult", "requestCode: CANCELED Exception");
                }
            }
        } else if (requestCode == 103) {

            Log.i("BATTERY_OPTIMIZE", "BATTERY_OPTIMIZE :: Ex: " + batteryCheckPending);

            // powerManager is non-null here because pendingCallback is only set after
            // checkBatteryOptimization has initialised it; the callback runs at most once since it
            // is nulled right after.
            if (pendingCallback != null && !batteryCheckPending) {
                Log.i("BATTERY_OPTIMIZE", "BATTERY_OPTIMIZE :: " +
                        powerManager.isIgnoringBatteryOptimizations(getPackageName()));
                pendingCallback.onProceed();
                pendingCallback = null;
            } else {
                // Taken when no callback waits or the pending flag is set; clearing the flag lets
                // the following 103 result proceed normally.
                batteryCheckPending = false;
                Log.i("BATTERY_OPTIMIZE", "BATTERY_OPTIMIZE :: Ex Reset: " + batteryCheckPending);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation wallpaperPending is kept, so a result that arrived earlier still triggers
        // the start on resume, and the wallpaper counts as set if it was or if the service runs.
        if (savedInstanceState != null) {
            Log.i("onActivityResult", "requestCode: From onCreate");
            Log.i("onActivityResult", "requestCode: IS_CLOCK_WALLPAPER_SET : " + isWallpaperSet);
            if (isWallpaperSet || LiveGartaVoService.instance != null)
                isWallpaperSet = true;

        } else {

            // A fresh start discards static state left by an earlier instance.
            isWallpaperSet = false;
            wallpaperPending = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("onActivityResult", "requestCode: OnResume");
        // The flag is cleared before the home check, so if ActivityHome.instance is gone or
        // finishing the start is dropped rather than retried on a later resume.
        if (GartaVoApplication.handler != null && wallpaperPending) {
            wallpaperPending = false;
            final Activity activity = ActivityHome.instance;
            // The service start is scheduled half a second later on the application handler rather
            // than run inline.
            if (activity != null && !activity.isFinishing())
                GartaVoApplication.handler.postDelayed(new StartServiceRunnable(), 500);
        }
    }

    /**
     * The callback must be non-null: the exempt path and the Cancel and dismiss-by-cancel paths
     * call it directly, while the OK path leaves it for the 103 result.
     */
    public final void checkBatteryOptimization(BatteryOptimizationCallback callback) {

        if (powerManager == null)
            powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Already exempt: the callback runs synchronously and no dialog or pending state is
        // created.
        if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            pendingCallback = callback;
            CustomAlertDialog dialog = new CustomAlertDialog(BatteryOptimizationActivity.this);
            String title = getResources().getString(R.string.Battery_Optimization);
            if (title != null) {
                final TextView titleTextView = dialog.contentView.findViewById(R.id.tv_title);
                titleTextView.setText(title);
                titleTextView.setIncludeFontPadding(false);

                // The title bar and divider are made visible only together with a title.
                dialog.contentView.findViewById(R.id.ll_title_view).setVisibility(View.VISIBLE);
                dialog.contentView.findViewById(R.id.view_divide).setVisibility(View.VISIBLE);
            }

            String message = getResources().getString(R.string.Battery_Optimization_Msg);
            if (message != null) {
                final TextView messageTextView = dialog.contentView.findViewById(R.id.tv_alert_title);
                messageTextView.setText(message);

            }

            DialogInterface.OnClickListener positiveButtonListener = new BatteryOptimizationClickListener(BatteryOptimizationActivity.this);
            // OK and Cancel get separate listeners, and cancelling the dialog also proceeds
            // through BatteryOptimizeCancelListener, so declining still continues the flow.
            DialogInterface.OnClickListener negativeButtonListener = new BatteryOptimizeSkipListener(BatteryOptimizationActivity.this, callback);

            String ok = getResources().getString(R.string.OK);
            if (ok != null) dialog.setButton(AlertDialog.BUTTON_POSITIVE, ok, positiveButtonListener);

            String cancel_str = getResources().getString(R.string.Cancel);
            if (cancel_str != null) dialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancel_str, negativeButtonListener);

            dialog.setOnCancelListener(new BatteryOptimizeCancelListener(callback));
            dialog.setView(null);
            dialog.show();

        } else {
            callback.onProceed();
        }
    }

    public interface BatteryOptimizationCallback {
        void onProceed();
    }
}

/*
 * Handles the positive button of the battery optimization prompt. It closes the dialog and sends
 * the user to a screen where this app can be exempted, and both targets use request code 103. For
 * one manufacturer it first tries a vendor power settings screen. It falls back to the standard
 * system request when that screen does not resolve or its launch throws.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.solletor.analog.antique.clockwally.R;

import java.util.Locale;

public final class BatteryOptimizationClickListener implements DialogInterface.OnClickListener {

    public final BatteryOptimizationActivity activity;

    public BatteryOptimizationClickListener(BatteryOptimizationActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cleared before any branch runs. Only an exception thrown in the vendor branch sets it
        // back to true.
        BatteryOptimizationActivity.batteryCheckPending = false;
        // Lower-cased with Locale.ROOT so that the comparison does not depend on the casing rules
        // of the device language.
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if ("xiaomi".equals(manufacturer)) {
            // Attempt to open MIUI's battery saver settings for this app
            try {
                Intent miuiIntent = new Intent();
                miuiIntent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                miuiIntent.putExtra("package_name", activity.getPackageName());
                miuiIntent.putExtra("package_label", activity.getResources().getText(R.string.app_name));
                // The vendor screen is launched only if some activity resolves the component.
                // Otherwise control falls through to the standard request below.
                if (miuiIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(miuiIntent, 103);
                    try {
                        Toast.makeText(activity, "Select First Option 'No Restrictions'", Toast.LENGTH_LONG).show();
                    } catch (Exception | Error ignore){}
                    BatteryOptimizationActivity.batteryCheckPending = false;
                    return; 
                }
            } catch (Exception e) {
                // The flag stays set and execution continues to the standard request below, so the
                // user still reaches a settings screen.
                BatteryOptimizationActivity.batteryCheckPending = true;
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 103);
    }
}

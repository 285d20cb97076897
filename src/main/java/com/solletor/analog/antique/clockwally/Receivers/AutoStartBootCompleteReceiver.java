/*
 * Starts AutoStartService as a foreground service on every broadcast this receiver gets; the
 * intent's action is never read.
 */
package com.solletor.analog.antique.clockwally.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solletor.analog.antique.clockwally.Services.AutoStartService;

import androidx.core.content.ContextCompat;

public class AutoStartBootCompleteReceiver extends BroadcastReceiver {

    public AutoStartBootCompleteReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        final Intent serviceIntent = new Intent(context, AutoStartService.class);

        // A non-null instance means the service's onCreate has run and its onDestroy has not, so
        // no second start is sent.
        if (AutoStartService.instance!=null)
        {

        } else {
            ContextCompat.startForegroundService(context,serviceIntent);
        }


    }
}

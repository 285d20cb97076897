/*
 * Keeps one engine's deviceLocked flag in step with the keyguard on screen-on, screen-off and
 * user-present broadcasts. When the lock state flips, it blanks the engine's last-drawn time
 * strings and drops its cached package, then calls refresh. The next frame therefore reloads the
 * package and applies shouldDisplay with the new state. A broadcast that leaves the state
 * unchanged does nothing.
 */
package com.solletor.analog.antique.clockwally.Services;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenStateReceiver extends BroadcastReceiver {

    public final LiveGartaVoService.GartaVoEngine clockEngine;
    public ScreenStateReceiver(LiveGartaVoService.GartaVoEngine gartaVoEngine){
        this.clockEngine= gartaVoEngine;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // "keyguard" is the value of Context.KEYGUARD_SERVICE.
        KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService("keyguard");
        if (action.equals("android.intent.action.USER_PRESENT") || action.equals("android.intent.action.SCREEN_OFF") || action.equals("android.intent.action.SCREEN_ON")) {
            // True while the keyguard is showing, and false once the user is past it.
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                System.out.println("Screen off LOCKED isDeviceLock:: "+ clockEngine.deviceLocked );

                if (clockEngine.deviceLocked==false) {
                    clockEngine.deviceLocked=true;
                    System.out.println("Screen off LOCKED :: "+ clockEngine.deviceLocked );

                    clockEngine. lastSecond = "";
                    clockEngine.lastHour = "";
                    clockEngine.lastMinute = "";
                    clockEngine. clockPackage = null;
                   clockEngine. refresh();
                }
            } else {
                System.out.println("Screen off UNLOCKED isDeviceLock:: "+ clockEngine.deviceLocked );

                if (clockEngine.deviceLocked==true) {
                    clockEngine.deviceLocked=false;
                    System.out.println("Screen off UNLOCKED "+ clockEngine.deviceLocked );

                    clockEngine. lastSecond = "";
                    clockEngine.lastHour = "";
                    clockEngine.lastMinute = "";
                    clockEngine. clockPackage = null;
                    clockEngine. refresh();
                }
            }
        }
    }


}

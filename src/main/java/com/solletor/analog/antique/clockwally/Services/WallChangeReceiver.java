/*
 * Handles the local ACTION_WALL_CHANGE broadcast by dropping every cached item that a new
 * wallpaper choice makes stale. On the engine, these are the time strings, the package and the
 * background bitmap. On the service's shared smart and analog clock views, these are the loaded
 * fonts, faces and hands. It calls no refresh, so the new choice appears at the next tick or
 * engine callback.
 */
package com.solletor.analog.antique.clockwally.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solletor.analog.antique.clockwally.View.AnalogClock;
import com.solletor.analog.antique.clockwally.View.SmartClockPreview;

public final class WallChangeReceiver extends BroadcastReceiver {

     public final LiveGartaVoService.GartaVoEngine engine;
     public WallChangeReceiver(LiveGartaVoService.GartaVoEngine engine) {

          this.engine = engine;
     }

     @Override
     public void onReceive(Context context, Intent intent) {

          engine.lastSecond = "";
          engine.lastHour = "";
          engine.lastMinute = "";
          engine.clockPackage = null;
          engine.backgroundBitmap=null;

          LiveGartaVoService service = engine.getService();

          SmartClockPreview smartClock =  service.smartClockPreview;
          // These views belong to the service, so clearing them affects the next frame of every
          // engine.
          if(smartClock!=null)
          {
               smartClock.clockBgCache = null;
               smartClock.clockPackage = null;
               smartClock.font1 = null;
               smartClock.font2 = null;
          }

          AnalogClock analogClock =  service.analogClock;
          if(analogClock!=null)
          {
               analogClock.clockPackage = null;
               analogClock.bgFace = null;
               analogClock.hourHand = null;
               analogClock.minuteHand = null;
               analogClock.secondHand = null;
          }

     }
}

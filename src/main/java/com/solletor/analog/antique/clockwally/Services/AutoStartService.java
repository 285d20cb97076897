/*
 * Runs a started service whose only work is to stay in the foreground with an ongoing,
 * low-importance notification. onCreate publishes the running service in the static instance field
 * and posts the notification. Each later start command posts it again under the same id. onDestroy
 * removes the notification and clears the field. Tapping the notification opens PHSplashActivity
 * through a PendingIntent that is built again on each post.
 */
package com.solletor.analog.antique.clockwally.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.solletor.analog.antique.clockwally.R;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import androidx.core.app.NotificationCompat;

public class AutoStartService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy; the boot receiver and sendWallpaperChanged read it
     * to skip starting a service that is already running.
     */
    public static AutoStartService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A service begun with startForegroundService must call startForeground within a few
        // seconds, so the notification goes up as soon as the service exists.
        showForegroundNotification();
        Log.i("auto_start_call", "auto_start_call_2");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        showForegroundNotification();
        // START_STICKY asks the system to recreate the service after it is killed; a recreated
        // start may pass a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true removes the notification along with the foreground state.
        stopForeground(true);
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }


    public void showForegroundNotification() {


        // Any Exception or Error raised while building or posting the notification is swallowed,
        // so the calls in onCreate and onStartCommand get no exception from here.
        try {


            final Intent intNotify = new Intent(getApplicationContext(), PHSplashActivity.class);
            // The millisecond clock is cut to its low 32 bits, so the code can be negative;
            // 4294967397 ms becomes 101. A different request code keeps this PendingIntent from
            // matching an earlier one.
            int iUniqueId = (int) System.currentTimeMillis();
            PendingIntent pending = null;
            // Android 12 and later reject a PendingIntent without an explicit mutability flag, so
            // FLAG_IMMUTABLE is passed there and 0 below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pending = PendingIntent.getActivity(getApplicationContext(), iUniqueId, intNotify, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pending = PendingIntent.getActivity(getApplicationContext(), iUniqueId, intNotify, 0);
            }


            RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(),
                    R.layout.notification_collaps);
            // Both branches build the same channel and notification. API 34 and later start
            // with the specialUse service type, and earlier versions without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

                // Notification channels are only supported on Android O+.
                final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // Creating a channel whose id already exists keeps the existing channel, so
                // repeated calls add no second one. IMPORTANCE_LOW shows the notification without
                // sound.
                final NotificationChannel notificationChannel = new NotificationChannel("Battery Charging Animation", "Battery Charging Animation", NotificationManager.IMPORTANCE_LOW);

                notificationChannel.enableLights(false);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);

                // The builder's channel id must equal the id given to NotificationChannel above
                // for the notification to land in that channel.
                final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Battery Charging Animation");

                notificationBuilder.setSmallIcon(R.drawable.ic_white_icon);
                notificationBuilder.setColor(getApplicationContext().getResources().getColor(R.color.bg_color));
                // Ongoing notification that is not cancelled on tap
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setOngoing(true);
                notificationBuilder.setContentIntent(pending);
                notificationBuilder.setCustomContentView(contentView);
                Notification notification = notificationBuilder.build();


                // Id 456 is shared by both branches, so a repeat call from onStartCommand replaces
                // the posted notification instead of adding a second one.
                startForeground(456, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);

            } else {
                final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                final NotificationChannel notificationChannel = new NotificationChannel("Battery Charging Animation", "Battery Charging Animation", NotificationManager.IMPORTANCE_LOW);

                notificationChannel.enableLights(false);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);

                final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Battery Charging Animation");

                notificationBuilder.setSmallIcon(R.drawable.ic_white_icon);
                notificationBuilder.setColor(getApplicationContext().getResources().getColor(R.color.bg_color));
                // Ongoing notification that is not cancelled on tap
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setOngoing(true);
                notificationBuilder.setContentIntent(pending);
                notificationBuilder.setCustomContentView(contentView);
                Notification notification = notificationBuilder.build();

                startForeground(456, notification);
            }
        } catch (Exception ex) {

        } catch (Error ex) {

        }
    }
}

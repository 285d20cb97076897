package ac;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/** Starts a service in the foreground with the service type that Android 14 asks for. */
public final class ForegroundServiceHelper {

    public static final int NOTIFICATION_ID = 456;

    private ForegroundServiceHelper() {
    }

    public static void startForeground(Service service, Notification notification) {
        service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }
}

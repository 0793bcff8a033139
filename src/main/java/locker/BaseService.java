/*
 * Base for started services that promote themselves to the foreground. Subclasses call
 * enterForeground to show a minimal ongoing notification and exitForeground to drop it. Binding is
 * refused, so clients reach the service only through start intents.
 */
package locker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import common.ResourceIds;

/**
 * A started service that can keep itself in the foreground under an ongoing notification.
 */
public abstract class BaseService extends Service {
    private static final int NOTIFICATION_ID = 0x1a11;
    private static final String CHANNEL_ID = "applock";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void enterForeground() {
        // Notification channels exist only from API 26. Creating a channel again with the same id
        // changes nothing, so this can run on every entry. IMPORTANCE_MIN keeps the notification
        // quiet.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(ResourceIds.StringIds.applock_title), NotificationManager.IMPORTANCE_MIN));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(ResourceIds.DrawableIds.locker_notification)
                .setContentTitle(getString(ResourceIds.StringIds.applock_title))
                .setContentText(getString(ResourceIds.StringIds.locker_notification_text))
                .setOngoing(true)
                .build();
        // A service started through startForegroundService must call this soon after, or the
        // system stops it with an error. The fixed id makes repeated calls update one
        // notification.
        startForeground(NOTIFICATION_ID, notification);
    }

    protected void exitForeground() {
        // Passing true also removes the notification.
        stopForeground(true);
    }
}

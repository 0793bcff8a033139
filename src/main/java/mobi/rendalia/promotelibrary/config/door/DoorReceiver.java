/*
 * Turns library settings on and off from broadcasts: two actions make ConfigLoader open or close
 * the door app config, and two set or clear Flags.disableTimeLimit. Any other action, or none, is
 * only logged.
 */
package mobi.rendalia.promotelibrary.config.door;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.rendalia.promotelibrary.AppLogger;
import mobi.rendalia.promotelibrary.Flags;
import mobi.rendalia.promotelibrary.config.ConfigLoader;

public class DoorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        AppLogger.log("action = " + action);
        if ("mobi.rendalia.promotelibrary.ACTION_OPEN_DOOR_APP_CONFIG".equals(action)) {
            ConfigLoader.openDoorAppConfig(context);
        } else if ("mobi.rendalia.promotelibrary.ACTION_CLOSE_DOOR_APP_CONFIG".equals(action)) {
            ConfigLoader.closeDoorAppConfig(context);
        } else if ("mobi.rendalia.promotelibrary.ACTION_OPEN_DOOR_DISABLE_TIME_LIMIT".equals(action)) {
            // The flag lives only in a static field and is not stored here, so it lasts only as
            // long as the process.
            Flags.disableTimeLimit = true;
        } else if ("mobi.rendalia.promotelibrary.ACTION_CLOSE_DOOR_DISABLE_TIME_LIMIT".equals(action)) {
            Flags.disableTimeLimit = false;
        }
    }
}

/*
 * Reacts to custom toggle actions and system state broadcasts, then refreshes background work. The
 * custom wifi and torch actions change device state through singleton controllers. Wifi,
 * connectivity, ringer and Bluetooth broadcasts each post a SystemEvents.StateEvent, whose integer
 * code tells subscribers which broadcast arrived. Every action, unknown ones included, falls
 * through to the restart step at the end.
 */
package mobi.caldador.battery.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import common.FlashlightLegacy;
import common.ServiceStarter;
import common.TorchController;
import common.WifiController;
import common.BackgroundWorker;

import l.SystemEvents;
import mobi.caldador.battery.core.MyService;

import org.greenrobot.eventbus.EventBus;

public class SSCReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.brivetix.app.action.wifi":
                WifiController.getInstance(context).toggle();
                break;
            case "com.brivetix.app.action.torch":
                // From API 23 the torch controller is only switched on; older devices use the
                // legacy flashlight toggle instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TorchController.getInstance(context).turnOn();
                } else {
                    FlashlightLegacy.getInstance().toggle();
                }
                EventBus.getDefault().post(new SystemEvents.StateEvent(3));
                break;
            // Wifi changes refresh the controller before code 1 is posted; connectivity posts 2,
            // torch 3, ringer 4 and Bluetooth 5.
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                WifiController.getInstance(context).refresh();
                EventBus.getDefault().post(new SystemEvents.StateEvent(1));
                break;
            case AudioManager.RINGER_MODE_CHANGED_ACTION:
                EventBus.getDefault().post(new SystemEvents.StateEvent(4));
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                EventBus.getDefault().post(new SystemEvents.StateEvent(5));
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                EventBus.getDefault().post(new SystemEvents.StateEvent(2));
                break;
            default:
                break;
        }

        // On API 26 and later, a background worker and the starter are used. Earlier versions
        // start MyService directly with the notification-bar action, and any exception from that
        // call is printed and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BackgroundWorker.start(context);
            ServiceStarter.instance.getStarter().start(context);
        } else {
            try {
                Intent i = new Intent(context, MyService.class);
                i.setAction("ACTION_UPDATE_NOTIFICATION_BAR");
                context.startService(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

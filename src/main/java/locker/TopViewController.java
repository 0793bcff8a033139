/*
 * Static helpers run when the wifi or bluetooth lock closes. Without an unlock, the guarded radio
 * is switched off; after an unlock it is left as it is.
 */
package locker;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Ends the wifi and bluetooth locks: left without an unlock, the radio is turned off again.
 */
public class TopViewController {

    public static void closeWifiView(Context context, boolean unlocked) {
        if (!unlocked) {
            // The wifi service is fetched from the application context. From Android 10,
            // setWifiEnabled has no effect for ordinary apps.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                wifi.setWifiEnabled(false);
            }
        }
    }

    public static void closeBluetoothView(Context context, boolean unlocked) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!unlocked && adapter != null) {
            try {
                // Without the bluetooth permission, disable can throw SecurityException. The
                // exception is printed and the method returns.
                adapter.disable();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }
}

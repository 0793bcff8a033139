/*
 * Registers for connectivity changes as soon as it is built and, on each change that leaves the
 * device connected, asks DefenderIntentService to load the config; unregister must run on the same
 * context.
 */
package mobi.rendalia.defender.lib.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import mobi.rendalia.defender.lib.BackgroundService;
import mobi.rendalia.defender.lib.DefenderIntentService;

/**
 * Registers itself: when the network comes up, the config load is tried (it keeps its 3 h limit).
 */
public class NetworkMonitor extends BroadcastReceiver {
    private final Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Connectivity broadcasts also fire on disconnect, hence this check.
        if (BackgroundService.isNetworkConnected(context)) {
            DefenderIntentService.startLoadConfig(context);
        }
    }
}

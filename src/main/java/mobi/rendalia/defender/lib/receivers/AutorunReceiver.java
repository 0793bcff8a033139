/*
 * Registers on construction for the app-defined auto_run broadcast and, each time it arrives,
 * starts BackgroundService and asks DefenderIntentService to load the config.
 */
package mobi.rendalia.defender.lib.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import mobi.rendalia.defender.lib.BackgroundService;
import mobi.rendalia.defender.lib.DefenderIntentService;

/**
 * Registers itself for the service's repeating "auto_run" alarm; each firing restarts the
 * service's daily report and the 3-hourly config load.
 */
public class AutorunReceiver extends BroadcastReceiver {
    private final Context context;

    public AutorunReceiver(Context context) {
        this.context = context;
        // Only broadcasts with this action reach it, and only while it is registered; unregister
        // must use the same context.
        context.registerReceiver(this, new IntentFilter("auto_run"));
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundService.startService(context);
        DefenderIntentService.startLoadConfig(context);
    }
}

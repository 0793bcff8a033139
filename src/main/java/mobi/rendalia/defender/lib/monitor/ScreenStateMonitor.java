/*
 * After bind, receives screen on, screen off and user-present broadcasts and routes each to the
 * bound ScreenStateListener; on and off map directly, and unlock calls tryShowAd.
 */
package mobi.rendalia.defender.lib.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenStateMonitor extends BroadcastReceiver {
    private final Context context;
    private ScreenStateListener listener;

    public ScreenStateMonitor(Context context) {
        this.context = context;
    }

    public void bind(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and off broadcasts reach only receivers registered at runtime, not manifest
        // ones.
        context.registerReceiver(this, filter);
    }

    public void unbind() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            listener.onScreenOff();
        } else {
            listener.tryShowAd();
        }
    }
}

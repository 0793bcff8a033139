/*
 * Receiver for screen-on and screen-off broadcasts that forwards each event to a single listener.
 * Android delivers these actions only to receivers registered at runtime, which is why register
 * and unregister exist. The two calls must be paired on the context given to the constructor.
 */
package mobi.caldador.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen turns on or off while registered.
 */
public class ScreenReceiver extends BroadcastReceiver {

    private final Context context;
    /**
     * Can be set or replaced at any time; events that arrive while it is null are dropped.
     */
    private ScreenListener listener;

    public ScreenReceiver(Context context) {
        this.context = context;
    }

    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
    }

    public void unregister() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so call this only after register.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        // Any other action reaching this receiver is ignored.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            listener.onScreenOff();
        }
    }
}

/*
 * Base receiver: bind stores the AdController and registers for the subclass's actions, unbind
 * unregisters, and any matching broadcast calls dismiss.
 */
package mobi.rendalia.defender.lib.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Takes the standby ad away when one of the given broadcasts arrives.
 */
class ControllerMonitor extends BroadcastReceiver {
    private final Context context;
    private final String[] actions;
    private AdController adController;

    ControllerMonitor(Context context, String... actions) {
        this.context = context;
        this.actions = actions;
    }

    public void bind(AdController adController) {
        this.adController = adController;
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // Registered at runtime on the given context, so it hears these broadcasts only while
        // bound.
        context.registerReceiver(this, filter);
    }

    public void unbind() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts arrive only after bind has registered the receiver, so the controller is set
        // by then.
        adController.dismiss();
    }
}

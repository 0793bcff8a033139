/*
 * Receiver on the optimisation screen that treats a home-key close as a back press.
 */
package mobi.caldador.battery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Counts a press of the home key on the optimisation screen as leaving it, like back.
 */
class SystemDialogReceiver extends BroadcastReceiver {

    private final PowerOptimizationActivity activity;

    SystemDialogReceiver(PowerOptimizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The close-system-dialogs broadcast names its cause in the reason extra. Only "homekey"
        // counts, so other closes are ignored.
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            activity.reportBackClick();
        }
    }
}

/*
 * Runnable that shows the given text as a short toast over the activity, so a caller can queue the
 * toast as a posted task.
 */
package mobi.caldador.battery.activity.record;

import android.widget.Toast;

/**
 * Shows a presenter message as a toast.
 */
class ShowMessageRunnable implements Runnable {

    private final PowerRecordActivity activity;
    private final String message;

    ShowMessageRunnable(PowerRecordActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}

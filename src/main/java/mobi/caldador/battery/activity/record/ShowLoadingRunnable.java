/*
 * Runnable that sets the activity's pb_loading view to visible or gone, so the change can be
 * posted to the UI thread as a task.
 */
package mobi.caldador.battery.activity.record;

import android.view.View;

import mobi.caldador.battery.R;

/**
 * Shows or hides the loading indicator.
 */
class ShowLoadingRunnable implements Runnable {

    private final PowerRecordActivity activity;
    private final boolean show;

    ShowLoadingRunnable(PowerRecordActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        // GONE, unlike INVISIBLE, also frees the indicator's space while it is hidden.
        activity.findViewById(R.id.pb_loading).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

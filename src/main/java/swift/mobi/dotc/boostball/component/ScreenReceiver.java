/*
 * Turns the service's broadcasts into state changes. It works directly on the service's handler,
 * cleanRunnable and autoCleanStatus fields and calls into the BoostBallManager singleton for the
 * popup actions. On unlock it cancels and then posts, so the check runs CLEAN_DELAY after the
 * latest unlock.
 */
package swift.mobi.dotc.boostball.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import swift.mobi.dotc.boostball.utils.DeviceUtils;
import swift.mobi.dotc.boostball.window.BoostBallManager;

/**
 * The service's receiver: an unlock schedules the auto-clean check, screen off cancels it and
 * closes the popup, and the custom actions close the popup, show it in click mode (type 5) or
 * skip the check after another app dismissed the system lock screen.
 */
class ScreenReceiver extends BroadcastReceiver {
    // Lets the unlocked home screen come up before the popup.
    private static final long CLEAN_DELAY = 1000L;

    private final BoostBallService service;

    ScreenReceiver(BoostBallService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            // Cancelled before the post, so a new unlock does not leave an earlier delayed check
            // pending alongside this one.
            service.cancelDelayedClean();
            service.handler.postDelayed(service.cleanRunnable, CLEAN_DELAY);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.cancelDelayedClean();
            // Resetting to 0 means a kill_systemlockscreen_action, which sets 1, counts only until
            // the next screen off.
            service.autoCleanStatus = 0;
            service.reportScreenLockedState();
        } else if ("dismiss_batterybooster_action".equals(action)) {
            BoostBallManager.getInstance(context).dismissWindow();
        } else if ("show_batterybooster_action".equals(action)) {
            // Available bytes become whole megabytes by integer division: 3,221,225,472 bytes
            // gives 3,145,728 and then 3072. A second show while a popup is up is ignored by
            // showWindow.
            BoostBallManager.getInstance(context).showWindow(context, DeviceUtils.getMemoryUsagePercent(context),
                    (int) (DeviceUtils.getMemorySize(context) / 1024 / 1024), 5);
        } else if ("kill_systemlockscreen_action".equals(action)) {
            // Only the flag changes here; no check is posted or cancelled.
            service.autoCleanStatus = 1;
        }
    }
}

/*
 * Runnable for when every chosen app is done. It switches the accessibility service off through
 * PermissionUtil, then asks the activity to open the result.
 */
package mobi.caldador.battery.activity.superpower;

import mobi.caldador.battery.util.PermissionUtil;

/**
 * All chosen apps are stopped: the service goes idle and the result opens.
 */
class ResetRunnable implements Runnable {

    private final SuperPowerActivity activity;

    ResetRunnable(SuperPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionUtil.setAccessibilityEnabled(false);
        activity.openResult();
    }
}

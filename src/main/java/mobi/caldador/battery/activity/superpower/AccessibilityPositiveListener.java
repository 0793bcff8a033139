/*
 * Dialog button handler that opens the system accessibility settings for a result, then shows the
 * activity's permission overlay on top.
 */
package mobi.caldador.battery.activity.superpower;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Sends the user to the accessibility settings (request code 1) with a hint over them.
 */
class AccessibilityPositiveListener implements DialogInterface.OnClickListener {

    private final SuperPowerActivity activity;

    AccessibilityPositiveListener(SuperPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 1);
        // The result for request code 1 returns to SuperPowerActivity when the user comes back
        // from the settings screen.
        activity.showPermissionOverlay();
    }
}

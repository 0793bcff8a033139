/*
 * Dialog button handler whose only effect is to dismiss the dialog, so no settings screen opens
 * and no app list is touched.
 */
package mobi.caldador.battery.activity.superpower;

import android.content.DialogInterface;

/**
 * The user declined: nothing is stopped.
 */
class AccessibilityNegativeListener implements DialogInterface.OnClickListener {

    AccessibilityNegativeListener(SuperPowerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Checks the phone's maker against a fixed table of vendor actions. The first time a match
 * resolves to an activity, it records that it asked and hands the action to the callback. A stored
 * flag limits this to one prompt per install, and clearing the callback stops further prompts from
 * this instance.
 */
package lib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Asks once, on phones whose system blocks auto start, to allow it: the callback shows the dialog
 * with the action of the vendor's settings screen.
 */
public class AutoStartHelper {
    public interface Callback {
        void showAutoStartDialog(String action);
    }

    /**
     * Each row pairs a lower-case maker fragment, matched against Build.MANUFACTURER, with the
     * intent action of that maker's auto-start screen.
     */
    private static final String[][] VENDOR_ACTIONS = {
            {"xiaomi", "miui.intent.action.OP_AUTO_START"},
            {"huawei", "huawei.intent.action.HSM_BOOTAPP_MANAGER"},
            {"oppo", "com.coloros.safecenter.permission.startup"},
            {"vivo", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
    };

    private final boolean backFromIntent;
    private Callback callback;

    public AutoStartHelper(boolean backFromIntent, Callback callback) {
        this.backFromIntent = backFromIntent;
        this.callback = callback;
    }

    public void check(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("cleaner_state", 0);
        // No prompt when the screen was reached back from an intent, when the callback has been
        // cleared, or once the user has been asked.
        if (backFromIntent || callback == null || prefs.getBoolean("auto_start_asked", false)) {
            return;
        }
        for (String[] vendor : VENDOR_ACTIONS) {
            // The action must resolve to an activity, so a matching maker whose screen is absent
            // is skipped and the next row is tried.
            if (Build.MANUFACTURER.toLowerCase().contains(vendor[0])
                    && new Intent(vendor[1]).resolveActivity(activity.getPackageManager()) != null) {
                // Saved before the callback runs, so the prompt counts as asked whatever the user
                // then does with the dialog.
                prefs.edit().putBoolean("auto_start_asked", true).apply();
                callback.showAutoStartDialog(vendor[1]);
                return;
            }
        }
    }

    public void onAutoStartClicked() {
        callback = null;
    }

    public void release() {
        callback = null;
    }
}

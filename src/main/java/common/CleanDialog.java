/*
 * A ConfirmDialog with the clean question, a clean button and the lock's cancel text; callers
 * attach behaviour with setListener.
 */
package common;

import android.content.Context;

/**
 * Asks before the memory clean that the lock protects.
 */
public class CleanDialog extends ConfirmDialog {

    public CleanDialog(Context context) {
        super(context, ResourceIds.StringIds.clean_confirm, ResourceIds.StringIds.clean, ResourceIds.StringIds.applock_cancel);
    }
}

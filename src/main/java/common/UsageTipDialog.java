/*
 * Shows a confirm dialog with fixed text and buttons and reports the user's choice as one boolean.
 */
package common;

import android.content.Context;

/**
 * Warns before the last protection left is turned off.
 */
public class UsageTipDialog extends ConfirmDialog {

    public interface Listener {
        void onResult(boolean isCancelled);
    }

    public UsageTipDialog(Context context, final Listener listener) {
        super(context, ResourceIds.StringIds.usage_tip_content, ResourceIds.StringIds.question_set_ok,
                ResourceIds.StringIds.applock_cancel);
        // Confirm reports false and cancel reports true; the listener must not be null, because it
        // is used without a check.
        setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                listener.onResult(false);
            }

            @Override
            public void onCancel() {
                listener.onResult(true);
            }
        });
    }
}

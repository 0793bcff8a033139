/*
 * Reuses ConfirmDialog with exit texts and the callback as its listener. The positive button
 * carries the stay text, so onConfirm means the user stays.
 */
package common;

import android.content.Context;

/**
 * Asks before leaving the lock home with no app protected; cancel leaves.
 */
public class ExitConfirmDialog extends ConfirmDialog {

    public interface Callback extends Listener {
    }

    public ExitConfirmDialog(Context context, Callback callback) {
        super(context, ResourceIds.StringIds.exit_confirm_content, ResourceIds.StringIds.exit_confirm_stay,
                ResourceIds.StringIds.exit_confirm_leave);
        setListener(callback);
    }
}

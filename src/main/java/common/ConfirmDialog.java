/*
 * Builds an AlertDialog with a message and two buttons whose clicks call the optional Listener.
 * The no-argument constructor gives the album delete texts, and subclasses pass other string ids.
 */
package common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A yes/no dialog; the lock module's other confirm dialogs differ only in their texts.
 */
public class ConfirmDialog extends AlertDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private Listener listener;

    public ConfirmDialog(Context context) {
        this(context, ResourceIds.StringIds.album_delete_confirm, ResourceIds.StringIds.applock_delete, ResourceIds.StringIds.applock_cancel);
    }

    protected ConfirmDialog(Context context, int message, int confirm, int cancel) {
        // Resolves the message id to text and passes it to the CharSequence constructor, which
        // sets up the buttons.
        this(context, context.getString(message), confirm, cancel);
    }

    protected ConfirmDialog(Context context, CharSequence message, int confirm, int cancel) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is read when the button is clicked, so it may be set after
                // construction; with none set, a click only closes the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

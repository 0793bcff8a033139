package common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Explains a permission the lock needs (type 0 overlay, 1 usage access) before asking for it.
 */
public class PermissionDialog extends AlertDialog {

    public interface Listener {
        void onButtonClick(int type);

        void onCancel();
    }

    private int type;
    private Listener listener;

    public PermissionDialog(Context context, int type, String content) {
        super(context);
        update(type, content);
        setButton(BUTTON_POSITIVE, context.getString(ResourceIds.StringIds.permission_dialog_ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onButtonClick(PermissionDialog.this.type);
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(ResourceIds.StringIds.cancel), new OnClickListener() {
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

    public void update(int type, String content) {
        this.type = type;
        setMessage(content);
    }
}

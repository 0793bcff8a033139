/*
 * Wraps ConfirmDialog with the permission_dialog_ok and applock_cancel string ids as its buttons.
 * The type is kept so the confirm button can report which permission it is about. update reuses
 * one dialog for another permission by changing both the type and the message.
 */
package common;

import android.content.Context;

/**
 * Explains a permission the lock needs (type 0 overlay, 1 usage access) before asking for it.
 */
public class PermissionDialog extends ConfirmDialog {

    public interface Listener {
        void onButtonClick(int type);

        void onCancel();
    }

    private int type;

    public PermissionDialog(Context context, int type, String content) {
        super(context, content, ResourceIds.StringIds.permission_dialog_ok, ResourceIds.StringIds.applock_cancel);
        this.type = type;
    }

    public void setListener(final Listener listener) {
        // This adapts the nested Listener to ConfirmDialog's own listener; calling it again
        // replaces the adapter set before.
        setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                // The type is read at click time, so after update(1, text) the same listener
                // reports 1.
                listener.onButtonClick(type);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    public void update(int type, String content) {
        this.type = type;
        setMessage(content);
    }
}

/*
 * Builds a junk-deletion confirm dialog from the item set on it and routes button taps to a
 * callback.
 */
package l;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mobi.caldador.battery.R;

/** Asks before one junk item is deleted: its name, size and path, clean or cancel. */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    private Callback callback;
    private JunkItem junkItem;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Must be called before the dialog is first shown, since onCreate reads the item without a
     * null check.
     */
    public void setJunkItem(JunkItem junkItem) {
        this.junkItem = junkItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_confirm_dialog);
        ((TextView) findViewById(R.id.junk_confirm_title)).setText(junkItem.getTitle());
        ((TextView) findViewById(R.id.junk_confirm_size)).setText(SizeFormat.format(junkItem.getSize()));
        ((TextView) findViewById(R.id.junk_confirm_path)).setText(junkItem.getPath());
        // Both buttons share onClick, which tells them apart by view id.
        findViewById(R.id.junk_confirm_ok).setOnClickListener(this);
        findViewById(R.id.junk_confirm_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no callback any tap just closes the dialog; with one set, the dialog stays open
        // unless the callback dismisses it.
        if (callback == null) {
            dismiss();
        } else if (v.getId() == R.id.junk_confirm_ok) {
            callback.onConfirm();
        } else {
            // Any view other than the ok button counts as cancel.
            callback.onCancel();
        }
    }
}

/*
 * A two-button dialog that dismisses itself on either button, then reports the choice to an
 * optional listener.
 */
package lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import mobi.caldador.battery.R;

/** Asks before the app lock is turned off from the cleaner home. */
public class LockGuideDialog extends Dialog implements View.OnClickListener {
    public interface Listener {
        void onCancel();

        void onConfirm();
    }

    private Listener listener;

    public LockGuideDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_guide_dialog);
        findViewById(R.id.lock_guide_ok).setOnClickListener(this);
        findViewById(R.id.lock_guide_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the listener runs with the dialog already closing.
        dismiss();
        // Without a listener, a tap only closes the dialog.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.lock_guide_ok) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}

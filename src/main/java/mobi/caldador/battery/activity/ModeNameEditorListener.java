/*
 * Editor action handler on the mode name field that saves the mode.
 */
package mobi.caldador.battery.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's done key on the mode name saves the mode.
 */
class ModeNameEditorListener implements TextView.OnEditorActionListener {

    private final AddModeActivity activity;

    ModeNameEditorListener(AddModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        activity.saveMode();
        // Every action id triggers the save, and returning true consumes the event so the
        // keyboard's default action does not run.
        return true;
    }
}

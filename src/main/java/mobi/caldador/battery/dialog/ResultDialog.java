package mobi.caldador.battery.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.DateUtils;

import mobi.caldador.battery.R;
import mobi.caldador.battery.util.PrefsUtil;

/**
 * Tells the user the power-now run has saved power, once a day at most.
 */
public class ResultDialog {

    private static final String KEY_LAST_SHOWN = "result_dialog_last_shown";

    private final Context context;

    public ResultDialog(Context context) {
        this.context = context;
    }

    /** True unless the dialog was shown today. */
    public static boolean shouldShow(Context context) {
        return !DateUtils.isToday(PrefsUtil.getLong(context, KEY_LAST_SHOWN, 0));
    }

    public void show() {
        PrefsUtil.putLong(context, KEY_LAST_SHOWN, System.currentTimeMillis());
        new AlertDialog.Builder(context)
                .setTitle(R.string.label_result_activity)
                .setMessage(R.string.result_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

/*
 * Keeps the dialog to one showing per calendar day by storing a day number in preferences. show
 * does not check this itself, so callers must check shouldShow first.
 */
package mobi.caldador.battery.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Calendar;

import mobi.caldador.battery.R;
import mobi.caldador.battery.util.PrefsUtil;

/**
 * Tells the user the power-now run has saved power, once a day at most.
 */
public class ResultDialog {

    private static final String KEY_LAST_SHOWN = "result_dialog_last_day";

    private final Context context;

    public ResultDialog(Context context) {
        this.context = context;
    }

    /** True unless the dialog was shown today. */
    public static boolean shouldShow(Context context) {
        return PrefsUtil.getInt(context, KEY_LAST_SHOWN) != today();
    }

    private static int today() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR is at most 366, so year*1000 plus the day never collides; day 45 becomes
        // year*1000+45.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    public void show() {
        // The day is stored before showing, so shouldShow stays false for the rest of the day even
        // if the dialog is dismissed at once.
        PrefsUtil.putInt(context, KEY_LAST_SHOWN, today());
        new AlertDialog.Builder(context)
                .setTitle(R.string.label_result_activity)
                .setMessage(R.string.result_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

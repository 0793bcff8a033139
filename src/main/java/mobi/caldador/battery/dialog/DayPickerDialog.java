/*
 * Builds a single-choice dialog of three rows and reports the picked row, one-based, to the
 * listener; picking a row also closes the dialog.
 */
package mobi.caldador.battery.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import mobi.caldador.battery.R;

/**
 * Picks how many days the ranking covers, one to three (the days the stats keep).
 */
public class DayPickerDialog {

    private static final int DAYS = 3;

    private final Context context;
    /**
     * Optional; with none set, a pick only closes the dialog.
     */
    private DaySelectListener listener;

    public DayPickerDialog(Context context) {
        this.context = context;
    }

    public void setListener(DaySelectListener listener) {
        this.listener = listener;
    }

    /** Shows the choices with the zero-based day checked. */
    public void show(int day) {
        String[] items = new String[DAYS];
        for (int i = 0; i < DAYS; i++) {
            // Rows read "1 ", "2 " and "3 ", each followed by the same string resource.
            items[i] = (i + 1) + " " + context.getString(R.string.as);
        }
        // Passing -1 as day checks no row.
        new AlertDialog.Builder(context)
                .setTitle(R.string.d1)
                .setSingleChoiceItems(items, day, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            // which is zero-based, so tapping the second row sends 2.
                            listener.onDaySelected(which + 1);
                        }
                    }
                })
                .show();
    }
}

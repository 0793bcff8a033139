/*
 * Builds and shows an alert on the given activity. Cancel just dismisses it, and only OK acts.
 */
package l;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import mobi.caldador.battery.R;

/** Offers the pending update; yes opens the app's store page. */
public class UpdateDialog {
    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.update_found)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opens this package's store page through a market URI. If no app
                            // handles it, the exception is caught and printed, and the dialog
                            // simply closes.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

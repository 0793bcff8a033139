/*
 * Responds to a tap on a power record row by opening the system app details screen for that row's
 * package. The screen is started from the record activity this listener holds.
 */
package mobi.caldador.battery.activity.record;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import mobi.caldador.battery.data.bean.PowerRecordItem;

/**
 * Opens the tapped app's Settings details, where it can be stopped.
 */
class RecordClickListener implements RecordAdapter.OnItemClickListener {

    private final PowerRecordActivity activity;

    RecordClickListener(PowerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PowerRecordItem item) {
        // The package-scheme URI built from the row's package name tells the details screen which
        // app to show.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", item.getPackageName(), null)));
    }
}

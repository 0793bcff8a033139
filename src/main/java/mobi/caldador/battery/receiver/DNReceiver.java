/*
 * Reports a notification-deletion broadcast. Only when the intent's Notification extra is true
 * does it send the deleteAction extra to ActionReporter with the current segment id and log a
 * tracking event.
 */
package mobi.caldador.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.ActionReporter;
import mobi.caldador.battery.config.ConfigManager;
import l.EventTracker;

public class DNReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNotification = intent.getBooleanExtra("Notification", false);
        if (isNotification) {
            ActionReporter.report(intent.getStringExtra("deleteAction"), null, null, null, ConfigManager.getInstance().getSegmentId());
            EventTracker.track("Delete_Notification\u2014\u2014All");
        }
    }
}

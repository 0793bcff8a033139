package mobi.caldador.battery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every registered broadcast to the owning MonitorService, on the main thread.
 */
class MonitorReceiver extends BroadcastReceiver {
    final MonitorService service;

    MonitorReceiver(MonitorService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.handleBatteryIntent(context, intent);
    }
}

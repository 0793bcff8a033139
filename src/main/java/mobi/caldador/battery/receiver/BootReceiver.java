package mobi.caldador.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.caldador.battery.service.MonitorService;
import mobi.caldador.battery.util.Logger;

public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {
    }

    /**
     * Starts the battery monitor after boot.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("BootReceiver","BootReceiver : START MonitorService ");
        context.startService(new Intent(context, MonitorService.class));
    }
}

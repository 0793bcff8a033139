package mobi.caldador.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.caldador.battery.util.Logger;

public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {
    }

    /**
     * Only logs the boot broadcast; no service is started from here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("BootReceiver","BootReceiver : START MonitorService ");
    }
}

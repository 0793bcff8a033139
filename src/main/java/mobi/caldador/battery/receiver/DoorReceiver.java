package mobi.caldador.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mobi.rendalia.fastcharge.FastCharge;
import mobi.caldador.battery.util.Logger;

public class DoorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            Log.i("DoorReceiver", "action = " + action);
            // The two hidden actions switch logging for this app's Logger and the FastCharge
            // module together; any other action is ignored.
            if ("mobi.caldador.battery.ACTION_OPEN_YBLOG".equals(action)) {
                Logger.setEnabled(true);
                FastCharge.setLogAble(context,true);     //充电模块log
            } else if ("mobi.caldador.battery.ACTION_CLOSE_YBLOG".equals(action)) {
                Logger.setEnabled(false);
                FastCharge.setLogAble(context,false);
            }
        }
    }

}

package mobi.caldador.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.net.ConnectivityManagerCompat;
import android.text.TextUtils;

import mobi.caldador.battery.util.AppExecutor;
import mobi.caldador.battery.util.Logger;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    /**
     * One shared Runnable instance, so every connect broadcast posts the same task object.
     */
    private static final Runnable delayedStart = new DelayedStartTask();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Logger.logFormat("action:" + action);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) {
            return;
        }

        // Only a connected network schedules the start; a disconnect or missing network info does
        // nothing.
        NetworkInfo info = ConnectivityManagerCompat.getNetworkInfoFromBroadcast(cm, intent);
        if (null != info && info.isConnected()) {
            scheduleDelayedStart(context);
        }
    }

    private void scheduleDelayedStart(Context context) {
        // Waits 20000 ms (20 s) after the connection before starting the config task.
        AppExecutor.postDelayed(delayedStart, 20000L);
    }

}

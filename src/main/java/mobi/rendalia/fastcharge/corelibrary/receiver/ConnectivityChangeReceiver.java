/*
 * Reacts to system connectivity broadcasts by queuing a config download through TaskIntentService
 * whenever the network described by the broadcast is connected. The receiver keeps no state. A
 * null intent, an empty action, another action, a missing manager or a disconnected network each
 * end the call without doing anything.
 */
package mobi.rendalia.fastcharge.corelibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.net.ConnectivityManagerCompat;
import android.text.TextUtils;

import mobi.rendalia.fastcharge.corelibrary.log.Logger;
import mobi.rendalia.fastcharge.corelibrary.service.TaskIntentService;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				Logger.debug("action:" + action);
				if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					ConnectivityManager connectivityManager = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					if (connectivityManager != null) {
						// Takes the network from the broadcast's extras instead of querying the
						// current network, so the decision follows the change this event reports.
						NetworkInfo activeNetworkInfo = ConnectivityManagerCompat
								.getNetworkInfoFromBroadcast(connectivityManager, intent);
						if (activeNetworkInfo != null
								&& activeNetworkInfo.isConnected()) {
							startTaskService(context);
						}
					}
				}
			}
		}
	}

	private void startTaskService(Context context) {
		// startConfigDownload does its own init check and drops the request before init, so none
		// is repeated here.
		TaskIntentService.startConfigDownload(context);
	}
}

/*
 * Forwards each phone-state broadcast's state extra to one PhoneStateListener. The listener is
 * stored before registering, so the first broadcast already finds it. unregister must use the same
 * context as register.
 */
package mobi.rendalia.fastcharge.corelibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

public class PhoneStateReceiver extends BroadcastReceiver {
	private PhoneStateListener listener;

	public void register(Context context, PhoneStateListener listener) {
		this.listener = listener;
		context.registerReceiver(this, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.onCallStateChanged(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
	}
}

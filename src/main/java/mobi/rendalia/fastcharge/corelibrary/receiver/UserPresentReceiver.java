/*
 * Forwards each ACTION_USER_PRESENT broadcast to one listener. The listener is stored before
 * registering, and unregister needs the same context as register.
 */
package mobi.rendalia.fastcharge.corelibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class UserPresentReceiver extends BroadcastReceiver {
	private UserPresentListener listener;

	public void register(Context context, UserPresentListener listener) {
		this.listener = listener;
		context.registerReceiver(this, new IntentFilter(Intent.ACTION_USER_PRESENT));
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.onUserPresent();
	}
}

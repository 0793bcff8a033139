/*
 * Turns screen-on and screen-off broadcasts into ScreenListener calls. The listener is set before
 * registering, and unregister must use the same context.
 */
package mobi.rendalia.fastcharge.corelibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenReceiver extends BroadcastReceiver {
	private ScreenListener listener;

	public void register(Context context, ScreenListener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(this, filter);
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The filter holds only these two actions, so anything that is not screen-on is taken as
		// screen-off.
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			listener.onScreenOn();
		} else {
			listener.onScreenOff();
		}
	}
}

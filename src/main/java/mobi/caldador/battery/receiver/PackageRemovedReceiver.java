package mobi.caldador.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import mobi.caldador.battery.data.event.PackageRemovedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the app's screens that a package was removed ("package:NAME"). Registered for the app's
 * life, since the system no longer hands this broadcast to manifest receivers.
 */
public class PackageRemovedReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(new PackageRemovedReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getDataString() != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            EventBus.getDefault().post(new PackageRemovedEvent(intent.getDataString()));
        }
    }
}

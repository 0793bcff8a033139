/*
 * Handles package install and removal broadcasts by forwarding the action and the bare package
 * name to MyService. A removal that is not part of a replacement also posts a PackageRemovedEvent
 * on the EventBus. It then clears that package from the stored whitelist and per-app settings
 * before the service is started.
 */
package mobi.caldador.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import mobi.caldador.battery.core.MyService;
import mobi.caldador.battery.data.event.PackageRemovedEvent;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.PrefsUtil;

public class PIReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent, action or data string ends handling without starting the service.
        if (intent == null || intent.getAction() == null || intent.getDataString() == null) return;
        Intent i = new Intent(context, MyService.class);
        i.setAction(intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String s = intent.getDataString();
            // A data string like package:com.example splits into [package, com.example]; a string
            // with no colon has length 1 and is dropped.
            String[] dataString = s.split(":");
            if (dataString.length <= 1) return;
            i.putExtra("packageName", dataString[1]);
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            //替换安装不需发送
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            String s = intent.getDataString();
            String[] dataString = s.split(":");
            if (dataString.length <= 1) return;
            // The event carries the full data string, scheme included, while the settings cleanup
            // uses only the bare name.
            String packageName = dataString[1];

            //send delete event and remove setting
            EventBus.getDefault().post(new PackageRemovedEvent(intent.getDataString()));
            removeAppSettings(packageName, context);

            i.putExtra("packageName", packageName);
        }

        Logger.log("jdoe", "package install receive " + intent.getAction());
        // Actions other than add and remove still reach here and start the service with only the
        // action set.
        context.startService(i);

    }

    /**
     * The stored set is copied before iterating, so entries can be removed and the edited copy
     * written back. Each entry is a flattened ComponentName that is compared by package only.
     * Afterwards the package's own key is removed from the main prefs.
     */
    private void removeAppSettings(String packageName, Context context) {

        //remove whitelist
        Set<String> savedWhites = new HashSet<>(context.getSharedPreferences("white_list", 0).getStringSet("selected_app_componentName_set", new HashSet<String>()));
        Iterator<String> iterator = savedWhites.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            ComponentName componentName = ComponentName.unflattenFromString(next);
            String whitePackageName = componentName.getPackageName();
            if (whitePackageName.equals(packageName)) {
                iterator.remove();
            }
        }
        context.getSharedPreferences("white_list", 0).edit().putStringSet("selected_app_componentName_set", savedWhites).apply();

        //remove app settings
        PrefsUtil.getPrefs(context).edit().remove(packageName).apply();
    }
}

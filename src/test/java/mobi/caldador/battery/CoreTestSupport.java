package mobi.caldador.battery;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.config.ConfigKey;
import mobi.caldador.battery.config.ConfigManager;
import mobi.caldador.battery.config.ConfigStore;
import mobi.caldador.battery.dal.store.DaoMaster;
import mobi.caldador.battery.manager.SmartModeManager;
import mobi.caldador.battery.manager.notification.BatteryNotifier;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the core tests: fresh singletons per test, a stored config, installed apps, battery broadcasts, an event recorder. */
public class CoreTestSupport {

    /** Robolectric keeps statics between tests; the core singletons hold the last test's app. */
    public static void resetSingletons() throws Exception {
        for (Object[] field : new Object[][]{{BatteryNotifier.class, "instance"},
                {SmartModeManager.class, "instance"}, {DaoMaster.class, "session"}}) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Stores the app config as a download would, and makes ConfigManager read it again. */
    public static void storeConfig(String json) throws Exception {
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).putString(ConfigKey.APP_CONFIG, json);
        Field instance = ConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Installs a package with the given ApplicationInfo flags. */
    public static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static void sendBattery(int level, int temperature) {
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
    }

    public static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records every object posted on EventBus. */
    public static class Recorder {
        public final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(Object event) {
            events.add(event);
        }

        public <T> List<T> of(Class<T> type) {
            List<T> found = new ArrayList<>();
            for (Object event : events) {
                if (type.isInstance(event)) {
                    found.add(type.cast(event));
                }
            }
            return found;
        }
    }
}

/*
 * Setup helpers that the core tests share under Robolectric. storeConfig writes a config JSON as a
 * download would and clears ConfigManager's instance. startApp launches SplashActivity and runs
 * TaskIntentService by hand, because Robolectric does not run started services.
 * startAppWithAdConfig combines both with a local HTTP server that serves the ad config, then
 * polls until AdAgent has the slot. The other helpers fake installed packages, battery broadcasts
 * and an EventBus recorder.
 */
package mobi.caldador.battery;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.activity.SplashActivity;
import mobi.caldador.battery.config.ConfigKey;
import mobi.caldador.battery.config.ConfigManager;
import mobi.caldador.battery.config.ConfigStore;
import mobi.caldador.battery.dal.store.DaoMaster;
import mobi.caldador.battery.manager.SmartModeManager;
import mobi.caldador.battery.manager.notification.BatteryNotifier;
import mobi.caldador.battery.service.TaskIntentService;
import mobi.melvono.adlibrary.AdAgent;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the core tests: fresh singletons per test, a stored config, installed apps, battery broadcasts, an event recorder. */
public class CoreTestSupport {

    /** Robolectric keeps statics between tests; the core singletons hold the last test's app. */
    public static void resetSingletons() throws Exception {
        // Each pair gives a class and a static field name; a renamed field makes this throw
        // instead of silently keeping the old value.
        for (Object[] field : new Object[][]{{BatteryNotifier.class, "instance"},
                {SmartModeManager.class, "instance"}, {DaoMaster.class, "session"}}) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Stores the app config as a download would, and makes ConfigManager read it again. */
    public static void storeConfig(String json) {
        // The value is written before the instance is cleared, so whatever ConfigManager builds
        // next can find it.
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).putString(ConfigKey.APP_CONFIG, json);
        try {
            Field instance = ConfigManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's start as Android runs it: the launcher screen, then the config task it started. Returns the other services started. */
    public static List<Intent> startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        List<Intent> others = new ArrayList<>();
        // Drains the whole started-service queue, running only TaskIntentService; other intents
        // are returned unrun so the caller decides what to do with them.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (TaskIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildIntentService(TaskIntentService.class, intent).create().handleIntent();
            } else {
                others.add(intent);
            }
        }
        return others;
    }

    /** Starts the app with its config domain at a new 127.0.0.1 server whose ad config gives the slot one myTarget flow. */
    public static HttpServer startAppWithAdConfig(String slot) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 picks a free port; the caller owns the returned server and must stop it.
        server.start();
        startAppWithAdConfig(server, slot);
        return server;
    }

    /**
     * Serves on server's /config/ads an ad config whose slot fills through myTarget, points the config
     * domains at server and starts the app as Android would, until the slot's config is loaded.
     */
    public static void startAppWithAdConfig(HttpServer server, String slot) throws Exception {
        startAppWithAdConfig(server, slot, "");
    }

    /** As above, with more fields (each led by a comma) at the top of the ad config. */
    public static void startAppWithAdConfig(HttpServer server, String slot, String fields) throws Exception {
        // For slot "x" this gives
        // {"slots":[{"slot_id":"x","slot_name":"s","flow":[{"platform":8,"key":"x"}]}]} and then
        // fields before the final brace, so fields must begin with a comma to keep the JSON valid.
        final byte[] body = ("{\"slots\":[{\"slot_id\":\"" + slot + "\",\"slot_name\":\"s\",\"flow\":[{\"platform\":8,\"key\":\"" + slot + "\"}]}]" + fields + "}").getBytes("UTF-8");
        server.createContext("/config/ads", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // Only the cf domain is stored, pointing at this server's port.
        storeConfig("{\"domain\":{\"cf\":\"http://127.0.0.1:" + server.getAddress().getPort() + "\"}}");
        startApp();
        // Polls up to 500 times at 10 ms, about 5 s, and stops once the slot's node exists; on
        // timeout it returns without failing, and the caller's checks catch it.
        for (int i = 0; i < 500 && AdAgent.getInstance().getAdNodeBySlotId(RuntimeEnvironment.getApplication(), slot) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** True when, since the last look, the ad library reported a request for the slot to the app's analytics. */
    public static boolean adRequested(String slot) {
        boolean requested = false;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Drains every started service, so a later call sees only newer starts; String.valueOf
            // turns a missing data extra into "null", which never matches the _REQUEST text.
            requested |= String.valueOf(intent.getStringExtra("data")).contains("_REQUEST\",\"g_lab\":\"  Ad id:" + slot + "\"");
        }
        return requested;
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

    /**
     * The scale is fixed at 100, so level reads as a percentage; temperature is passed through
     * unchanged.
     */
    public static void sendBattery(int level, int temperature) {
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
    }

    public static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper runs the registered receivers before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records every object posted on EventBus. */
    public static class Recorder {
        public final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(Object event) {
            // Events are kept in the order they were posted.
            events.add(event);
        }

        /**
         * Uses isInstance, so events of subclasses of type are included, in posting order.
         */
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

/*
 * End-to-end Robolectric tests of BoostBallService. setUp sets the device memory to 4000 MB total
 * and 800 MB free, and starts a local HTTP server that returns an encrypted boost config and
 * counts its requests. Each test turns the feature on through GuideActivity and captures the
 * service start that the click makes. It then builds the service from that intent, sends the
 * broadcasts it listens for, and finds its popups among the shadow window manager's views.
 * tearDown destroys the service and stops the server, so each test begins with a fresh pair.
 */
package swift.mobi.dotc.boostball.component;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.caldador.battery.CoreTestSupport;
import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.GuideActivity;
import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.boostball.BoostSettings;
import mobi.melvono.boostball.widget.BoostWindow;
import swift.mobi.dotc.boostball.config.DigestUtils;
import swift.mobi.dotc.boostball.utils.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoostBallServiceTest {

    // The passphrase Network decrypts the config with.
    private static final String CONFIG_KEY = "CONFIG_KEY_PLACEHOLDER";

    private Context context;
    private HttpServer server;
    /**
     * Counts hits on /config/boost. The last test needs exactly one hit after two start commands.
     */
    private final AtomicInteger configRequests = new AtomicInteger();
    /**
     * Set only by enableFromGuide. It stays null when a test fails before that point, which is why
     * tearDown checks it.
     */
    private ServiceController<BoostBallService> controller;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 800 MB free of 4000 means 3200 MB, or 80%, is in use. The 800 is also the figure the
        // first test expects to see on the popup.
        memory.totalMem = 4000L * 1024 * 1024;
        memory.availMem = 800L * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Port 0 lets the system pick a free port. Tests read it back through
        // server.getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config/boost", exchange -> {
            configRequests.incrementAndGet();
            // These values are the ones dailyConfigIsDownloadedOnceAndApplied reads back: 60, 3,
            // 600000, "Cleaned", #FF336699, and a priority list holding only the app's own
            // package.
            String json = "{\"code\":0,\"data\":{\"autoClean\":{\"boost_daily_limit\":3,\"default_memory_threshold\":60,"
                    + "\"boost_timeinterval\":600000,\"function_open\":true,\"boost_title_name\":\"Cleaned\","
                    + "\"boost_title_color\":\"#FF336699\",\"boost_title_visible\":true,\"display_time\":5000,"
                    + "\"enforce_number\":2,\"file_ver\":\"7\"},\"priority_list\":[\"" + context.getPackageName() + "\"]}}";
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The JSON is sent encrypted by DigestUtils with CONFIG_KEY. A plain body would not be
            // accepted as the config.
            DigestUtils.doEncryptFile(CONFIG_KEY, new ByteArrayInputStream(json.getBytes("UTF-8")), body);
            // The length sent is the encrypted size, because the encrypted bytes are what get
            // written.
            exchange.sendResponseHeaders(200, body.size());
            // Closing the response stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body.toByteArray());
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The service is destroyed only if the test got far enough to build it.
            controller.destroy();
        }
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** The user agrees on the guide screen with auto clean ticked; the service starts as Android would. */
    private void enableFromGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((CheckBox) guide.findViewById(R.id.dj)).setChecked(true);
        ((CheckBox) guide.findViewById(R.id.du)).setChecked(true);
        // Clearing first drops services started earlier, such as during the app's start, so the
        // loop below only sees starts made by the click.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        guide.findViewById(R.id.dt).performClick();
        Intent started;
        // The click can start several services, and this takes the first BoostBallService start.
        // If there is none, getNextStartedService gives null and the getComponent call throws,
        // failing the test.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!BoostBallService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric does not run a started service by itself. The controller creates it with the
        // captured intent, then delivers onStartCommand with flags 0 and start id 1.
        controller = Robolectric.buildService(BoostBallService.class, started).create().startCommand(0, 1);
    }

    private List<BoostWindow> popups() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        List<BoostWindow> popups = new ArrayList<>();
        // Only BoostWindow views are counted, so other windows on screen do not affect the size
        // checks.
        for (View view : windowManager.getViews()) {
            if (view instanceof BoostWindow) {
                popups.add((BoostWindow) view);
            }
        }
        return popups;
    }

    private void broadcast(String action) {
        context.sendBroadcast(new Intent(action));
        // Two seconds of fake time on the main looper run the receivers and any work they post
        // within that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void unlockAboveThresholdShowsPopupOnceWithinInterval() throws Exception {
        // Ad slot 61312 is the one whose cache the loop below waits for.
        CoreTestSupport.startAppWithAdConfig(server, "61312");
        enableFromGuide();
        // The service downloads its config and preloads the popup's ad; the popup shows only once both are in.
        for (int i = 0; i < 500 && (!AdAgent.getInstance().isHavaADCache("61312")
                || SharedPrefs.get(context, "boost_config_version", "0").equals("0")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        broadcast(Intent.ACTION_USER_PRESENT);
        // "800M" is setUp's availMem of 800 MB.
        assertEquals(1, popups().size());
        assertEquals("800M", ((TextView) popups().get(0).findViewById(R.id.avalible_memory_text)).getText().toString());

        // Screen off removes the popup. The unlock that follows then shows none, because the
        // 600000 ms (10 minute) interval has not passed.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, popups().size());
        broadcast(Intent.ACTION_USER_PRESENT);
        assertEquals(0, popups().size());
    }

    @Test
    public void clickCleanShowsPopupInClickModeUntilItTimesOut() {
        enableFromGuide();

        // This action alone brings up the popup, with no unlock and no config load. Click mode
        // shows up as view type 5.
        broadcast("show_batterybooster_action");
        assertEquals(1, popups().size());
        assertEquals(5, popups().get(0).getViewType());

        // Nine more seconds of fake time, on top of the two that broadcast ran, let the popup's
        // timeout remove it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, popups().size());
    }

    @Test
    public void dailyConfigIsDownloadedOnceAndApplied() throws Exception {
        // An earlier download pointed the config domain at this machine; the app's start gives the ball its address.
        CoreTestSupport.storeConfig("{\"domain\":{\"cf\":\"http://127.0.0.1:" + server.getAddress().getPort() + "\"}}");
        CoreTestSupport.startApp();
        enableFromGuide();
        // The same 5 s polling as in the first test, this time waiting only for a config version
        // other than "0".
        for (int i = 0; i < 500 && SharedPrefs.get(context, "boost_config_version", "0").equals("0"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(60, BoostSettings.getAutoCleanPercentage(context));
        assertEquals(3, SharedPrefs.get(context, "daily_show_popup_time", 0));
        assertEquals(600000L, SharedPrefs.get(context, "minimum_boost_interval", 0L));
        assertEquals("Cleaned", SharedPrefs.get(context, "boost_title_name", null));
        // The "#FF336699" string from the config, stored as the int colour 0xFF336699.
        assertEquals(0xFF336699, SharedPrefs.get(context, "boost_title_color", 0));
        assertEquals(Collections.singleton(context.getPackageName()), SharedPrefs.getStringSet(context, "priority_set", null));

        // A second start command must not fetch the config again. The server runs on real threads,
        // so the test waits 300 ms of real time for any late request before checking the count is
        // still one.
        controller.startCommand(0, 2);
        Thread.sleep(300);
        assertEquals(1, configRequests.get());
    }
}

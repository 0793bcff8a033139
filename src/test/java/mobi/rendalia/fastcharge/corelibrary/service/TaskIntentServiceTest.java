/*
 * Tests the fast-charge config download against a local server on /config/fastcharge that returns
 * an "autoEnforce" of 1. setUp stores a config whose "cf" domain points at the server, so the
 * download goes there. downloadConfig handles the download action and then every TaskIntentService
 * start it queued, on the same instance, so the follow-up tasks run before it returns. The tests
 * check that the server forces the module on once within the interval and leaves it off for a user
 * who switched it off.
 */
package mobi.rendalia.fastcharge.corelibrary.service;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.caldador.battery.CoreTestSupport;
import mobi.rendalia.fastcharge.FastCharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts downloads; it is atomic because the handler runs on a server thread.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config/fastcharge", exchange -> {
            requests.incrementAndGet();
            byte[] body = "{\"charge\":{\"enforce\":{\"autoEnforce\":1}}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The stored config only sets the "cf" domain, pointing at the server's bound port.
        CoreTestSupport.storeConfig("{\"domain\":{\"cf\":\"http://127.0.0.1:" + server.getAddress().getPort() + "\"}}");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Handles the config download, then every task it queued on this service. */
    private void downloadConfig() {
        TaskIntentService service = Robolectric.buildService(TaskIntentService.class).create().get();
        service.onHandleIntent(new Intent("mobi.rendalia.fastcharge.corelibrary.service.action.ACTION_DOWNLOAD_CONFIG"));
        Intent next;
        // Drains every queued start, running only TaskIntentService ones on the same instance and
        // ignoring the rest.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (TaskIntentService.class.getName().equals(next.getComponent().getClassName())) {
                service.onHandleIntent(next);
            }
        }
    }

    @Test
    public void serverConfigForcesModuleOnOnceWithinTheInterval() {
        downloadConfig();
        // With no user choice stored, the served "autoEnforce" of 1 turns the module on.
        assertTrue(FastCharge.isUserSwitchEnable(app, false));
        downloadConfig();
        // The second download falls within the interval, so it sends no request and the count
        // stays at 1.
        assertEquals(1, requests.get());
    }

    @Test
    public void userWhoClosedItIsNotForced() {
        FastCharge.setUserSwitchEnable(app, false);
        downloadConfig();
        // The download still happens once, but the user's earlier choice to switch off is kept and
        // not forced back on.
        assertEquals(1, requests.get());
        assertFalse(FastCharge.isUserSwitchEnable(app, false));
    }
}

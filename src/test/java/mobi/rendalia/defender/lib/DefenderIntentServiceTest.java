/*
 * Tests that loading the defender config stores the server's values, opens the toggle and starts
 * BackgroundService when the enforce count rises. serve starts a local server on /defender that
 * returns fixed JSON and records the raw query, then points DefenderConfig's URL at it with
 * deviceid d1. load runs the service's handler and then polls until the stored enforce count
 * reaches 3, since the fetch runs as a task whose result is delivered on the main thread. The test
 * stores an older config with enforce count 2 first, so the served 3 is a raise.
 */
package mobi.rendalia.defender.lib;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import mobi.rendalia.defender.lib.config.DefenderConfig;
import mobi.rendalia.defender.lib.config.GetDefenderConfig;
import mobi.rendalia.defender.lib.config.UrlConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefenderIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Holds the query string of the last request the handler saw; the test reads it after load.
     */
    private String query;

    @After
    public void stop() {
        // server is only created in serve, so every test calls serve before this runs.
        server.stop(0);
    }

    private void serve(final String json) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/defender", exchange -> {
            // The raw query keeps its encoding, so the contains checks below match the literal
            // "deviceid=d1".
            query = exchange.getRequestURI().getRawQuery();
            byte[] body = json.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        DefenderConfig.setUrlConfig(app, new UrlConfig.Builder()
                .path("http://127.0.0.1:" + server.getAddress().getPort() + "/defender").deviceid("d1").build());
    }

    /** Runs the load, then the fetch task and its result on the main thread. */
    private void load() throws Exception {
        DefenderIntentService service = Robolectric.buildService(DefenderIntentService.class).create().get();
        service.onHandleIntent(new Intent().setAction("mobi.rendalia.defender.lib.action.ACTION_LOAD_CONFIG"));
        // Waits up to 100 × 50 ms = 5 s, idling the main looper so the fetch result is stored.
        for (int i = 0; i < 100 && DefenderConfig.getConfig(app).getDefenderConfig().getEnforceCount() != 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void raisedEnforceCountOpensToggleAndStartsGuardian() throws Exception {
        // Gson maps the "defender" object to GetDefenderConfig.Data, which is stored as the
        // previous config with enforce count 2.
        DefenderConfig.setConfig(app, new Gson().fromJson("{\"defender\":{\"enforce_count\":2}}", GetDefenderConfig.Data.class));
        // The response has code 0 with enforce count 3 and "file_ver" "7"; getVersion reads back
        // that "7".
        serve("{\"code\":0,\"data\":{\"defender\":{\"enforce_count\":3,\"file_ver\":\"7\"}}}");
        assertFalse(DefenderManager.isToggleOpen(app));

        load();

        assertEquals("7", DefenderConfig.getConfig(app).getDefenderConfig().getVersion());
        assertTrue(DefenderManager.isToggleOpen(app));
        Intent started = shadowOf(app).getNextStartedService();
        // Started services come back in the order they were started, and others started earlier
        // are skipped until BackgroundService is reached.
        while (started != null && !BackgroundService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        // No phone permission, so no IMEI: the request goes out without it.
        assertFalse(query.contains("imei"));
        assertTrue(query.contains("deviceid=d1"));
    }
}

/*
 * Drives the stat SDK end to end under Robolectric against a loopback HTTP server that starts
 * before the app's onCreate, so the config the app reads already names that server. The server
 * records each request's path, raw body and first header values in shared static lists. It answers
 * every request with the current reply, encrypted and Base64-encoded. Each test clears the SDK
 * statics and the recorded lists in setUp, then runs started stat services and fires the poll
 * alarm by hand, because Robolectric runs neither on its own. Assertions read the recorded
 * requests, decrypting bodies with the device-derived key, and the SDK's event store.
 */
package com.gl.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;


import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import mobi.anasutil.anay.lite.StatService;
import mobi.caldador.battery.CoreTestSupport;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.analytics.Analytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stat SDK from the app's start: the server config stored, events saved and uploaded to a
 * loopback server that reads the encrypted body, rows deleted only after {"code":0}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnalyticsSdkTest.LoopbackApp.class)
public class AnalyticsSdkTest {
    /**
     * One server for the whole JVM, created lazily by startServer, so every test's app reuses the
     * same port.
     */
    static HttpServer server;
    /**
     * The plain JSON that the handler encrypts and returns for every request; setUp resets it to
     * {"code":0}, and a test may change it before running services.
     */
    static String reply;
    /**
     * The three lists grow together under the paths lock, so index i in each one describes the
     * same request, in arrival order.
     */
    static final List<String> paths = new ArrayList<String>();
    static final List<String> bodies = new ArrayList<String>();
    static final List<Map<String, String>> headers = new ArrayList<Map<String, String>>();

    /** The app, started after an earlier config download pointed its stat domain at the loopback server. */
    public static class LoopbackApp extends MyApp {
        @Override
        public void onCreate() {
            CoreTestSupport.storeConfig("{\"domain\":{\"tj\":\"http://127.0.0.1:" + startServer() + "\"}}");
            super.onCreate();
        }
    }

    private Application app;

    /**
     * synchronized so two callers cannot both see a null server and bind twice; port 0 lets the OS
     * choose a free port, which getAddress() then reports.
     */
    static synchronized int startServer() {
        try {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", exchange -> {
                    // Keeps only the first value of each header, under the key spelling the
                    // server's Headers map gives it, which is why the test looks up names like
                    // User-agent.
                    Map<String, String> seen = new TreeMap<String, String>();
                    for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                        seen.put(h.getKey(), h.getValue().get(0));
                    }
                    // The handler runs on a server thread while the test thread clears and reads
                    // these lists, so both sides lock on paths.
                    synchronized (paths) {
                        paths.add(exchange.getRequestURI().getPath());
                        bodies.add(new String(readAll(exchange.getRequestBody()), "utf-8"));
                        headers.add(seen);
                    }
                    try {
                        // The reply uses the fixed response key and Base64 with no line breaks,
                        // the same encoding that the client side decodes.
                        byte[] out = Base64.encode(CryptoUtil.encrypt(reply.getBytes("utf-8"),
                                KeyProvider.toKeyBytes(EncodedStrings.RESPONSE_KEY)), Base64.NO_WRAP);
                        exchange.sendResponseHeaders(200, out.length);
                        OutputStream os = exchange.getResponseBody();
                        os.write(out);
                        os.close();
                    } catch (Exception e) {
                        // If encrypting or writing fails, the handler answers 500 with length -1,
                        // meaning no body, so the client never waits for one.
                        exchange.sendResponseHeaders(500, -1);
                    }
                });
                server.start();
            }
            return server.getAddress().getPort();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the stream in 4 KB chunks until read returns -1; an empty body gives an empty array.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The SDK's singletons outlive one test's application.
        for (String[] f : new String[][]{{"ConfigManager", "instance"}, {"TaskManager", "instance"}, {"StoreProvider", "store"}}) {
            // Each pair names a class in com.gl.analytics and one of its static fields; a renamed
            // class or field makes setUp throw and fail every test.
            java.lang.reflect.Field field = Class.forName("com.gl.analytics." + f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Success is the default, so uploads delete their rows unless a test sets another code
        // before running services.
        reply = "{\"code\":0}";
        synchronized (paths) {
            paths.clear();
            bodies.clear();
            headers.clear();
        }
    }

    /** Runs the services the app started, as Android would. */
    private void runStartedServices() {
        Intent intent;
        // The queue is checked again after each handled intent, so services started while handling
        // an intent are run in the same loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildIntentService(StatService.class, intent).create().handleIntent();
        }
    }

    /** Fires the poll alarm the service set. */
    private void firePollAlarm() {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Unwraps the alarm's PendingIntent to the intent it carries; if no alarm was scheduled,
        // getNextScheduledAlarm gives null and this line throws.
        Intent intent = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildIntentService(StatService.class, intent).create().handleIntent();
    }

    private String decryptBody(int i) throws Exception {
        // Upload bodies use a key derived from the device id plus KEY_SALT rather than the fixed
        // reply key, so the test repeats that derivation.
        byte[] key = KeyProvider.toKeyBytes(DeviceUtils.getDeviceId(app) + EncodedStrings.KEY_SALT);
        return new String(CryptoUtil.decrypt(Base64.decode(bodies.get(i), Base64.NO_WRAP), key), "utf-8");
    }

    private int storedEvents(String action) {
        int n = 0;
        // Reads at most 50 stored events and counts those whose JSON holds exactly
        // "g_act":"<action>".
        for (String e : StoreProvider.getStore(app).getEvents(50, null, null)) {
            n += e.contains("\"g_act\":\"" + action + "\"") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void appStartStoresServerConfigAndSendsNewUserOnce() throws Exception {
        runStartedServices();

        // The config stored under anay_config_key must now carry the loopback host that
        // LoopbackApp set up.
        assertTrue(app.getSharedPreferences("anay_sp_name", 0).getString("anay_config_key", "")
                .contains("127.0.0.1"));
        // Start sends exactly these three requests in this order; the body and header checks below
        // use the first one.
        assertEquals("[/nw/nn, /nw/nu, /nw/nx]", paths.toString());
        assertTrue(decryptBody(0).contains("\"g_info\":{"));
        assertEquals("Android", headers.get(0).get("User-agent"));
        assertEquals("application/json", headers.get(0).get("Content-type"));

        // With no events stored, the poll must send nothing, so the count stays at 3.
        firePollAlarm();
        assertEquals(3, paths.size());
    }

    @Test
    public void eventIsStoredThenUploadedAndDeletedAfterSuccess() throws Exception {
        runStartedServices();
        // logEvent only queues a started service, so the second runStartedServices is what stores
        // the row.
        Analytics.logEvent("Main_Click_Shortcut", "wifi", null);
        runStartedServices();
        assertEquals(1, storedEvents("Main_Click_Shortcut"));

        // The poll uploads stored rows to /nw/ne; with reply code 0 the row must be gone
        // afterwards.
        firePollAlarm();

        assertEquals("/nw/ne", paths.get(paths.size() - 1));
        String body = decryptBody(paths.size() - 1);
        assertTrue(body, body.startsWith("{\"g_event\":[{") && body.contains("\"g_cat\":\"battery\""));
        assertTrue(body, body.contains("\"g_act\":\"Main_Click_Shortcut\",\"g_lab\":\"wifi\""));
        assertEquals(0, storedEvents("Main_Click_Shortcut"));
    }

    @Test
    public void failedUploadKeepsRowsAndStatus() throws Exception {
        // Any code other than 0 counts as failure: the row stays and the new-user status is never
        // written.
        reply = "{\"code\":1}";
        runStartedServices();
        Analytics.logEvent("Main_Activity_Show", null, null);
        runStartedServices();

        firePollAlarm();

        assertEquals("/nw/ne", paths.get(paths.size() - 1));
        assertEquals(1, storedEvents("Main_Activity_Show"));
        assertNull(StoreProvider.getStore(app).getStatus("db_status_new_user_key"));
    }

    @Test
    public void featureSwitchesPersistAndExitRoutesOnlyWhenOn() {
        runStartedServices();
        // With the exit switch still off, a trigger must start nothing even though a target class
        // is set.
        ExitFeature.activityClass = Activity.class;
        ExitFeature.triggerExitClick(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        CleanerFeature.setEnabled(true);
        ExitFeature.setEnabled(true);
        // The setters persist to anay_feature_flags; the cleaner switch is read back under the key
        // fn_cleaner.
        assertTrue(app.getSharedPreferences("anay_feature_flags", 0).getBoolean("fn_cleaner", false));
        ExitFeature.triggerExitClick(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Once the switch is on, the click starts the configured class with the action
        // exitBackClick.
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("exitBackClick", started.getAction());
    }
}

/*
 * Exercises the config download task against a local HTTP server that counts requests on three
 * config paths. setUp binds the server to a free port and stores an earlier config whose "cf"
 * domain points at it, so the task fetches from this machine. The served app config raises the
 * version to 3, turns fastCharge on and points both "cf" and "misc" back at the server, so the ad
 * and locker loads that follow also reach it. Each test reads the per-path counters to check
 * exactly how many downloads happened, including none on a repeat run.
 */
package mobi.caldador.battery.service;

import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.dorbevia.applock.service.LockerService;

import common.LockSettings;
import locker.LockConfig;
import mobi.caldador.battery.config.ConfigManager;
import mobi.caldador.battery.CoreTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskIntentServiceTest {

    private HttpServer server;
    /**
     * Counters are AtomicInteger because the server's handlers run on its own threads while the
     * assertions run on the test thread.
     */
    private final AtomicInteger appRequests = new AtomicInteger();
    private final AtomicInteger adRequests = new AtomicInteger();
    private final AtomicInteger lockerRequests = new AtomicInteger();
    private Context context;
    private String host;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and host is built from the port actually bound.
        // The handlers read host only when a request arrives, so it is set by then.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/config/app", exchange -> {
            appRequests.incrementAndGet();
            // Both domain entries carry host, so once this config is stored every later load still
            // reaches this server; the first test checks that "misc" equals host.
            byte[] body = ("{\"version\":3,\"ifShow\":{\"fastCharge\":true},\"domain\":{\"cf\":\"" + host
                    + "\",\"misc\":\"" + host + "\"}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/config/ads", exchange -> {
            adRequests.incrementAndGet();
            // The ads path answers 404 with length -1, which means no body; the test only checks
            // that the request was made.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/config/locker", exchange -> {
            lockerRequests.incrementAndGet();
            byte[] body = "{\"ad_enabled\":false}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // An earlier download pointed the config domain at this machine.
        CoreTestSupport.storeConfig("{\"version\":1,\"domain\":{\"cf\":\"" + host + "\"}}");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds the service through Robolectric and calls onHandleIntent directly on the test thread,
     * so the download finishes before this returns and the counters can be read straight after.
     */
    private void runTask() {
        Intent intent = new Intent(context, TaskIntentService.class);
        intent.setAction("mobi.caldador.battery.service.action.FOO");
        TaskIntentService service = Robolectric.buildService(TaskIntentService.class, intent).create().get();
        service.onHandleIntent(intent);
    }

    @Test
    public void downloadsConfigFromItsDomainAndServesIt() throws InterruptedException {
        // The stored config is version 1 with no "ifShow" block, so fastCharge reads false before
        // the download.
        assertFalse(ConfigManager.getInstance(context).getIfShow().isFastCharge());
        // The app's start has already started the stat and monitor services.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // startTask only queues a start. The assertion shows that the start targets
        // TaskIntentService, and the work itself runs in runTask.
        TaskIntentService.startTask(context);
        assertEquals(TaskIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        runTask();
        assertEquals(1, appRequests.get());
        // The ad library then loads its config from the new config domain.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (int i = 0; i < 50 && adRequests.get() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, adRequests.get());
        assertTrue(ConfigManager.getInstance(context).getIfShow().isFastCharge());
        assertEquals(host, ConfigManager.getInstance(context).getDomain().getMisc());
    }

    @Test
    public void appStartSendsTheLockerItsActionsAndItsConfigComesFromTheConfigDomain() throws InterruptedException {
        // The user has set up the app lock.
        LockSettings.getInstance().setPassword("0125");
        LockSettings.getInstance().setProtectEnabled(true);
        List<String> actions = new ArrayList<>();
        Intent configAction = null;
        for (Intent intent : CoreTestSupport.startApp()) {
            if (LockerService.class.getName().equals(intent.getComponent().getClassName())) {
                actions.add(intent.getAction());
                configAction = intent;
            }
        }
        // Order matters: the preload-ad action is sent before the locker-config action, and the
        // last locker intent, the config one, is kept in configAction.
        assertEquals("[mobi.caldador.battery.locker.PRELOAD_AD_ACTION, mobi.caldador.battery.locker.LOCKER_CONFIG_ACTION]",
                actions.toString());
        // startCommand(0, 1) delivers the config action. The loop waits up to 5 s for
        // "ad_enabled": false from the server to reach LockConfig.
        ServiceController<LockerService> locker = Robolectric.buildService(LockerService.class, configAction).create().startCommand(0, 1);
        for (int i = 0; i < 50 && LockConfig.getInstance().isAdEnabled(); i++) {
            Thread.sleep(100);
        }
        // The service is destroyed before the assertions, so it is not left running for later
        // tests.
        locker.destroy();
        assertEquals(1, lockerRequests.get());
        assertFalse(LockConfig.getInstance().isAdEnabled());
    }

    @Test
    public void secondRunWithinTheTimeLimitDownloadsNothing() {
        // The second run falls inside the time limit, so it makes no request and the counter stays
        // at 1.
        runTask();
        runTask();
        assertEquals(1, appRequests.get());
    }
}

/*
 * Tests the ad library's slot loading and its config reload schedule against a local server that
 * serves one fixed config with two slots. startServer points AdAgent at the server and waits until
 * the config-load receiver has written "is_true_five_minute" to shared preferences, which marks
 * the first load as finished and reported. load builds a request that is not preloaded and returns
 * whichever listener callback fired once the main looper is idle, or null if none fired.
 */
package mobi.melvono.adlibrary;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.melvono.adlibrary.internal.ad.config.ConfigLoadOverReceiver;
import mobi.melvono.adlibrary.internal.utils.SharePUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {
    /**
     * "interval_time" is 600000 ms, or ten minutes. Slot 61900 has a flow with platforms 1 and 8,
     * slot 61006 only platform 1, and any other slot id is absent.
     */
    private static final String CONFIG = "{\"interval_time\":600000,\"slots\":[{\"slot_id\":\"61900\","
            + "\"slot_name\":\"middle\",\"flow\":[{\"platform\":1,\"key\":\"1\"},{\"platform\":8,\"key\":\"123\"}]},"
            + "{\"slot_id\":\"61006\",\"slot_name\":\"detail\",\"flow\":[{\"platform\":1,\"key\":\"1\"}]}]}";
    /**
     * Counts config downloads; the initial init accounts for the first hit.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            hits.incrementAndGet();
            byte[] body = CONFIG.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";
        AdAgent.getInstance().init(app, url);
        // Loaded once the receiver has handled the load's report.
        for (int i = 0; i < 500 && SharePUtil.getString(app, "is_true_five_minute", null) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The no-fill switch is static, so it is reset to keep other tests getting fills.
        com.my.target.nativeads.NativeAd.setNoFill(false);
    }

    private String load(String slot) throws InterruptedException {
        // A one-element array lets the anonymous listener hand back its result. It stays null if
        // no callback ran before the looper went idle.
        final String[] result = new String[1];
        Ad ad = new Ad.Builder(app, slot).setWidth(320).setHight(300).isPreLoad(false).build();
        AdAgent.getInstance().loadAd(app, ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd iAd) {
                result[0] = "loaded";
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd interstitialAd) {
                result[0] = "interstitial";
            }

            @Override
            public void onLoadFailed(AdError error) {
                result[0] = error.getMessage();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void slotLoadsThroughItsFlowsAndFailsBackToTheCaller() throws Exception {
        // The myTarget flow reaches VkNativeAdAdapter, whose network is switched to no fill.
        com.my.target.nativeads.NativeAd.setNoFill(true);
        // For 61900 the flow runs past platform 1 to platform 8, whose network gives no fill, so
        // NO_FILL is reported. 61006 has only platform 1 and gives UNKNOWN_PLATFORM. 60000 is not
        // in the config at all and gives NO_CONFIG.
        assertEquals("NO_FILL", load("61900"));
        assertEquals("UNKNOWN_PLATFORM", load("61006"));
        assertEquals("NO_CONFIG", load("60000"));
    }

    @Test
    public void configReloadIsScheduledAtMostOncePerFiveMinutes() throws Exception {
        // The first load's receiver scheduled a reload in ten minutes; a second report is dropped.
        app.sendBroadcast(new Intent(app, ConfigLoadOverReceiver.class).putExtra("configUrl", url)
                .putExtra("intervalTime", 600000f));
        // Advancing the main looper by ten minutes fires the reload the first report scheduled.
        // The dropped second report adds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        for (int i = 0; i < 200 && hits.get() < 3; i++) {
            Thread.sleep(10);
        }
        // The count is one initial load plus one reload, so 2. The loop above waits up to 2 s for
        // a third hit to show that none comes.
        assertEquals(2, hits.get());
    }
}

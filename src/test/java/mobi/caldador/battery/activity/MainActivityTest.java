/*
 * Tests the home screen. A tapped notification is cancelled and the others are left. A failed ad
 * load hides the ad card and the gift view. The drawer shows the app version and opens settings.
 * An ad served from a local HTTP server fills its card, and a gift slot shows the gift view and
 * requests its GIF. The ad tests mix the virtual main-looper clock with real sleeps so that
 * network work done off the looper has time to post back.
 */
package mobi.caldador.battery.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.my.target.nativeads.NativeAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.caldador.battery.CoreTestSupport;
import mobi.caldador.battery.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * NativeAd's no-fill switch is static, so it is turned back off after every test.
     */
    @After
    public void fillAgain() {
        NativeAd.setNoFill(false);
    }

    @Test
    public void tappedPushIsTakenDownByTheHome() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications are posted and the tap names id 7, so afterwards 7 is gone and only 3
        // is left.
        manager.notify(7, new Notification());
        manager.notify(3, new Notification());
        Intent tap = new Intent(context, MainActivity.class).putExtra("isfromnoti", true).putExtra("noti_id", 7);
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertNull(shadowOf(manager).getNotification(7));
        // Only ids 5 and 7 are handed to the notifier.
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void failedAdLoadHidesItsSlot() {
        NativeAd.setNoFill(true);
        // Not made visible: the home header's animations would carry the clock past the ad load.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        View card = (View) activity.findViewById(R.id.eu).getParent();
        // The card is made visible first, so that GONE afterwards can only come from the failed
        // load.
        card.setVisibility(View.VISIBLE);
        // Two seconds of virtual time let the ad request fail and its failure handling run.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.em).getVisibility());
    }

    @Test
    public void drawerShowsTheVersionAndOpensSettings() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((DrawerLayout) home.findViewById(R.id.dw)).openDrawer(GravityCompat.START);
        // Draining the looper after openDrawer lets the drawer's pending work run before its views
        // are read.
        ShadowLooper.idleMainLooper();
        View drawer = home.findViewById(R.id.dx);
        String version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) drawer.findViewById(R.id.tv_nav_app_version)).getText().toString());
        TextView row = (TextView) ((ListView) drawer.findViewById(R.id.lv_navigation_items)).getChildAt(0);
        assertEquals(home.getString(R.string.d4), row.getText().toString());
        // Activities started while the home set itself up are cleared, so the next one read is the
        // one the row click starts.
        shadowOf(home).clearNextStartedActivities();
        row.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadedAdShowsInItsCard() throws Exception {
        HttpServer server = CoreTestSupport.startAppWithAdConfig("61003");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        ViewGroup adContainer = activity.findViewById(R.id.eu);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Up to 500 rounds of a real 10 ms sleep and a looper drain, until the ad card turns
        // visible.
        for (int i = 0; i < 500 && ((View) adContainer.getParent()).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The server is stopped before the assertions, so a failed assertion does not leave it
        // bound.
        server.stop(0);
        ArrayList<View> title = new ArrayList<>();
        adContainer.findViewsWithText(title, "Ad for slot 61003", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertEquals(View.VISIBLE, ((View) adContainer.getParent()).getVisibility());
    }

    @Test
    public void filledGiftSlotShowsTheGiftAndFetchesItsGif() throws Exception {
        // Port 0 lets the system pick a free port. The handler runs on the server's threads, so
        // the recorded paths go into a CopyOnWriteArrayList that the test thread can read.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> fetched = new CopyOnWriteArrayList<>();
        server.createContext("/gift.gif", exchange -> {
            fetched.add(exchange.getRequestURI().getPath());
            // A 404 with length -1 sends no body; the test only checks that the GIF was requested.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String gift = "http://127.0.0.1:" + server.getAddress().getPort() + "/gift.gif";
        // The gift URL is added to the config JSON for slot 61001.
        CoreTestSupport.startAppWithAdConfig(server, "61001", ",\"gift_url\":\"" + gift + "\"");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Waits, up to 500 rounds, until the server has recorded the GIF request.
        for (int i = 0; i < 500 && fetched.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.em).getVisibility());
        assertEquals("/gift.gif", fetched.get(0));
    }
}

/*
 * Calls BootReceiver, ConnectivityChangeReceiver and DoorReceiver directly through onReceive and
 * checks what each one starts or switches. The queue of started services is cleared before each
 * test, so getNextStartedService returns only what the receiver under test started. The network
 * test advances the main looper to pin the 20-second delay to the second. The door test checks
 * that the two actions turn Logger output on and then off.
 */
package mobi.caldador.battery.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import mobi.caldador.battery.service.MonitorService;
import mobi.caldador.battery.service.TaskIntentService;
import mobi.caldador.battery.util.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreReceiversTest {

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Clearing the queue keeps services started when the application was created from being
        // read as the receiver's.
        shadowApp.clearStartedServices();
    }

    @Test
    public void bootStartsTheBatteryMonitor() {
        // The boot intent must start MonitorService.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MonitorService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void connectedNetworkStartsConfigDownloadTwentySecondsLater() {
        // The arguments are detailed state, network type, subtype 0, available true and state
        // CONNECTED.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The connected Wi-Fi is set both on the ConnectivityManager and in the intent extra, so
        // it is found whichever one the receiver reads.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        new ConnectivityChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));

        // After 19 seconds nothing has started yet, and one more second, 20 in all, starts
        // TaskIntentService.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertNull(shadowApp.getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(TaskIntentService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void doorActionsSwitchTheLogOnAndOff() {
        // Between the open and close actions exactly one "DoorTest" entry is logged; "off" comes
        // after closing and must not appear.
        new DoorReceiver().onReceive(app, new Intent("mobi.caldador.battery.ACTION_OPEN_YBLOG"));
        Logger.log("DoorTest", "on");
        new DoorReceiver().onReceive(app, new Intent("mobi.caldador.battery.ACTION_CLOSE_YBLOG"));
        Logger.log("DoorTest", "off");
        assertEquals(1, ShadowLog.getLogsForTag("DoorTest").size());
        assertEquals("on", ShadowLog.getLogsForTag("DoorTest").get(0).msg);
    }
}

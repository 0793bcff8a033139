/*
 * Tests how MonitorService reacts to battery and call changes, and what ChargeActivity shows.
 * battery sends a sticky ACTION_BATTERY_CHANGED with level, scale and plug state and idles the
 * main looper so registered receivers handle it. MonitorService reacts by starting itself, and
 * Robolectric only queues those starts, so runStarts feeds each queued MonitorService start back
 * into onStartCommand and drops other services. It then returns the activity the service opened,
 * or null if it opened none.
 */
package mobi.rendalia.fastcharge.corelibrary.service;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import mobi.caldador.battery.CoreTestSupport;
import mobi.caldador.battery.R;
import mobi.caldador.battery.config.ConfigStore;
import mobi.rendalia.fastcharge.FastCharge;
import mobi.rendalia.fastcharge.corelibrary.ChargeSdk;
import mobi.rendalia.fastcharge.ui.ChargeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void battery(int level, int scale, int plugged) {
        // Being sticky, the broadcast is also handed to receivers registered later, such as the
        // service created after it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the start commands the service sent itself; returns the activity it opened, if any. */
    private Intent runStarts(MonitorService service) {
        Intent start;
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            if (MonitorService.class.getName().equals(start.getComponent().getClassName())) {
                service.onStartCommand(start, 0, 1);
            }
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void powerConnectOpensChargeScreenAndCallClosesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The first broadcast is unplugged at 40%, sent before the service exists.
        battery(40, 100, 0);
        FastCharge.setUserSwitchEnable(app, true);
        MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
        // Creating the service while unplugged opens no activity.
        assertNull(runStarts(service));

        // Plugging into AC at 50 of 100 makes the service open the charge screen.
        battery(50, 100, BatteryManager.BATTERY_PLUGGED_AC);
        Intent screen = runStarts(service);
        assertEquals(ChargeActivity.class.getName(), screen.getComponent().getClassName());

        ActivityController<ChargeActivity> controller = Robolectric.buildActivity(ChargeActivity.class, screen).setup();
        TextView percentage = (TextView) controller.get().findViewById(R.id.tv_battery_percentage);
        // The percentage is level over scale: 50 / 100 shows as "50".
        assertEquals("50", percentage.getText().toString());
        assertTrue(controller.get().findViewById(R.id.iv_speed).isSelected());

        // A ringing call state closes the charge screen.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void unlockCachesTheChargeScreenAdThatPluggingInShows() throws Exception {
        HttpServer server = CoreTestSupport.startAppWithAdConfig("61413");
        // The fast-charge config wants an ad on the charge screen.
        ConfigStore.getInstance(app).putString("fast_charge_config", "{\"charge\":{\"adNeed\":true}}");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        battery(40, 100, 0);
        FastCharge.setUserSwitchEnable(app, true);
        MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
        // The unlock broadcast makes the service cache the charge-screen ad. The loop waits up to
        // 5 s, idling the main looper, until it is cached.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        for (int i = 0; i < 500 && !ChargeSdk.hasAdCache(app); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server is stopped before plugging in, so the ad shown on the charge screen must come
        // from the cache.
        server.stop(0);
        assertTrue(CoreTestSupport.adRequested("61413"));

        battery(50, 100, BatteryManager.BATTERY_PLUGGED_AC);
        Intent screen = runStarts(service);
        ActivityController<ChargeActivity> controller = Robolectric.buildActivity(ChargeActivity.class, screen).setup();
        // Idling lets the cached ad be placed in the screen's ad container before the view search.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> title = new ArrayList<>();
        controller.get().findViewById(R.id.fc_ad).findViewsWithText(title, "Ad for slot 61413", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        controller.destroy();
    }

    @Test
    public void switchingOffStopsMonitor() {
        FastCharge.setUserSwitchEnable(app, false);
        // Turning the user switch off stops MonitorService, and the stop is recorded as the next
        // stopped service.
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void zeroScaleReadsAsZeroPercent() {
        // The activity is built without an intent and gets its battery values from the broadcast
        // sent after setup.
        ActivityController<ChargeActivity> controller = Robolectric.buildActivity(ChargeActivity.class).setup();
        battery(0, 0, BatteryManager.BATTERY_PLUGGED_USB);
        TextView percentage = (TextView) controller.get().findViewById(R.id.tv_battery_percentage);
        // A scale of 0 would otherwise divide by zero; the screen shows "0" instead.
        assertEquals("0", percentage.getText().toString());
        controller.destroy();
    }
}

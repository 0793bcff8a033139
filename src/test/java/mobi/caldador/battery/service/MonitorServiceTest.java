/*
 * Checks MonitorService as the bridge between battery broadcasts and the rest of the app. Each
 * broadcast must update the MyApp snapshot and its start and end levels. It must also post
 * BatteryChangedEvent and BatteryUpdateEvent on the default EventBus and save the level through
 * BatteryStore. Low, okay and power-disconnected intents map to their own events and prefs.
 * Singletons are reset and a Recorder is registered before the service starts, so every event of
 * the test is captured.
 */
package mobi.caldador.battery.service;

import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import mobi.caldador.battery.CoreTestSupport;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.dal.dao.BatteryStore;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.data.event.BatteryChangedEvent;
import mobi.caldador.battery.data.event.BatteryLowEvent;
import mobi.caldador.battery.data.event.BatteryOkayEvent;
import mobi.caldador.battery.data.event.BatteryUpdateEvent;
import mobi.caldador.battery.data.event.ChargeFullEvent;
import mobi.caldador.battery.util.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {

    /**
     * Collects events from the default bus, grouped by event class, and is read with of().
     */
    private final CoreTestSupport.Recorder recorder = new CoreTestSupport.Recorder();
    private ServiceController<MonitorService> service;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Resetting first keeps MyApp levels and prefs-backed state from earlier tests from
        // changing the expected values.
        CoreTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(recorder);
        service = Robolectric.buildService(MonitorService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        service.destroy();
        // Unregistering keeps the recorder from collecting events in later tests on the shared
        // default bus.
        EventBus.getDefault().unregister(recorder);
    }

    @Test
    public void appStartsMonitorAndBatteryBroadcastsReachAppAndEvents() {
        boolean started = false;
        // The test builds the service itself, so this loop checks that the application also
        // started MonitorService on its own.
        for (Intent intent : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            started |= MonitorService.class.getName().equals(intent.getComponent().getClassName());
        }
        assertTrue(started);

        // After 40 then 35, the start level stays at the first value seen, 40, while the end level
        // follows the latest, 35.
        CoreTestSupport.sendBattery(40, 300);
        CoreTestSupport.sendBattery(35, 300);
        BatteryInfo info = MyApp.getBatteryInfo();
        assertEquals(35, info.getLevel());
        assertEquals(40, MyApp.getInstance().getStartLevel());
        assertEquals(35, MyApp.getInstance().getEndLevel());
        // The second changed event must carry the very object MyApp holds, not a copy.
        assertSame(info, recorder.of(BatteryChangedEvent.class).get(1).batteryInfo);
        // Each broadcast produces one update event, so two broadcasts give two.
        assertEquals(2, recorder.of(BatteryUpdateEvent.class).size());
        // A fresh BatteryStore loads 35, which shows the latest level was saved.
        assertEquals(35, new BatteryStore().load().getLevel());

        // Each intent must produce exactly one matching event.
        CoreTestSupport.send(new Intent(Intent.ACTION_BATTERY_LOW));
        CoreTestSupport.send(new Intent(Intent.ACTION_BATTERY_OKAY));
        assertEquals(1, recorder.of(BatteryLowEvent.class).size());
        assertEquals(1, recorder.of(BatteryOkayEvent.class).size());
    }

    @Test
    public void disconnectAtEightyFivePercentOrMoreRecordsFullCharge() {
        // 84% is one below the 85% threshold, so disconnecting records nothing.
        CoreTestSupport.sendBattery(84, 300);
        CoreTestSupport.send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(0, PrefsUtil.getLong(context, "last_total_charge_date", 0));
        assertTrue(recorder.of(ChargeFullEvent.class).isEmpty());

        CoreTestSupport.sendBattery(85, 300);
        // The time is read before the send, so a date recorded during the call is at least this
        // value.
        long before = System.currentTimeMillis();
        CoreTestSupport.send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertTrue(PrefsUtil.getLong(context, "last_total_charge_date", 0) >= before);
        assertEquals(1, recorder.of(ChargeFullEvent.class).size());
    }
}

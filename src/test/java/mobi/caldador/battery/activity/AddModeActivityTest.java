/*
 * Saves battery modes through AddModeActivity and checks both ends of the saved data. In the first
 * test, MonitorService applies a saved mode once a battery broadcast reaches its threshold. In the
 * second, the rows come back from ModeRepository and an edit replaces the row instead of adding
 * one. A recorder on the default EventBus counts the ModeChangedEvent that each save posts.
 * Singletons are reset before each test so that no mode carries over.
 */
package mobi.caldador.battery.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import mobi.caldador.battery.CoreTestSupport;
import mobi.caldador.battery.R;
import mobi.caldador.battery.dal.mode.ModeRepository;
import mobi.caldador.battery.dal.store.ModeEntity;
import mobi.caldador.battery.data.event.ModeChangedEvent;
import mobi.caldador.battery.fragment.mode.ModeData;
import mobi.caldador.battery.manager.SmartModeManager;
import mobi.caldador.battery.service.MonitorService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddModeActivityTest {

    /**
     * Subscriber on the process-wide default EventBus that keeps the events it receives by class;
     * it is registered in setUp and unregistered in tearDown so later tests do not feed it.
     */
    private final CoreTestSupport.Recorder recorder = new CoreTestSupport.Recorder();
    private Context context;

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
    }

    /**
     * Opens the screen with the given intent and taps each row id in order, so repeated ids cycle
     * the same setting. It then types the name and taps tv_Great to save; the returned activity
     * lets the caller check that it closed.
     */
    private AddModeActivity save(Intent intent, String name, int... clicks) {
        AddModeActivity activity = Robolectric.buildActivity(AddModeActivity.class, intent).setup().get();
        for (int id : clicks) {
            activity.findViewById(id).performClick();
        }
        ((EditText) activity.findViewById(R.id.et_modeName)).setText(name);
        activity.findViewById(R.id.tv_Great).performClick();
        return activity;
    }

    @Test
    public void savedModeIsAppliedWhenTheLevelFallsToTheThreshold() throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts on, so when it is off after the threshold broadcast, the saved mode is what
        // turned it off.
        wifi.setWifiEnabled(true);
        AddModeActivity activity = save(new Intent(), "Night", R.id.layout_wifi, R.id.layout_lock);
        assertTrue(activity.isFinishing());
        assertEquals(1, recorder.of(ModeChangedEvent.class).size());

        // Smart mode is switched on before the monitor service starts, so the service acts on the
        // battery broadcasts that follow.
        SmartModeManager.setEnabled(true);
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class).create().startCommand(0, 1);
        ContentResolver resolver = context.getContentResolver();
        // At level 31 nothing is applied yet; the drop to 30 is the first broadcast at the
        // threshold, and it turns Wi-Fi off and sets a 30000 ms screen timeout and brightness 25.
        CoreTestSupport.sendBattery(31, 300);
        assertTrue(wifi.isWifiEnabled());

        CoreTestSupport.sendBattery(30, 300);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(25, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        service.destroy();
    }

    @Test
    public void modeRoundTripsThroughTheStoreAndAnEditReplacesIt() throws Exception {
        // Sync is tapped once and brightness three times, while Wi-Fi and lock are left alone. The
        // stored row therefore shows sync off, brightness -1, Wi-Fi still on and the default 15000
        // ms lock time.
        save(new Intent(), "Night", R.id.layout_sync, R.id.layout_bright, R.id.layout_bright, R.id.layout_bright);
        // A new session reads the rows back from the database, not from the cache.
        CoreTestSupport.resetSingletons();
        List<ModeEntity> modes = new ModeRepository().getModes();
        assertEquals(1, modes.size());
        ModeEntity stored = modes.get(0);
        assertEquals("Night", stored.getModeName());
        assertTrue(stored.isWifiState());
        assertFalse(stored.isSyncState());
        assertEquals(-1, stored.getBrightness());
        assertEquals(15000, stored.getLockTime());

        // An edit is opened with the stored row as MODE_DATA and enter_source 1, and nothing is
        // tapped. Saving as "Day" leaves a single row whose other fields (brightness -1, sync off)
        // came from the passed ModeData.
        save(new Intent().putExtra("MODE_DATA", new ModeData(stored)).putExtra("enter_source", 1), "Day");
        modes = new ModeRepository().getModes();
        assertEquals(1, modes.size());
        assertEquals("Day", modes.get(0).getModeName());
        assertEquals(-1, modes.get(0).getBrightness());
        assertFalse(modes.get(0).isSyncState());
    }
}

/*
 * One test covers SmartSaveActivity and SmartModeManager together. With a stored mode and the
 * battery at 25%, the screen shows a 30 threshold and the mode list, and the mode's 60000 ms
 * screen timeout is written only once the switch is turned on. The 15000 ms baseline timeout is
 * what makes "nothing applied" detectable.
 */
package mobi.caldador.battery.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.caldador.battery.CoreTestSupport;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.dal.mode.ModeRepository;
import mobi.caldador.battery.dal.store.ModeEntity;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.manager.SmartModeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmartSaveActivityTest {

    @Before
    public void setUp() throws Exception {
        // Singletons are reset so a manager or repository left over from an earlier test cannot
        // carry its enabled state or stored modes into this one.
        CoreTestSupport.resetSingletons();
    }

    @Test
    public void switchingOnAppliesTheSelectedModeBelowTheThreshold() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A baseline of 15000 ms is set so that the mode's 60000 ms timeout, written later, can be
        // told apart from an untouched setting.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        // The 60000 in this mode is the screen timeout asserted at the end.
        new ModeRepository().addMode(new ModeEntity("m1", "Night", false, false, false, 60000, 50, 4));
        // The level is 25 on a scale of 100, which is 25%. That is below the threshold the seek
        // bar shows.
        MyApp.setBatteryInfo(new BatteryInfo(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 25).putExtra(BatteryManager.EXTRA_SCALE, 100)));
        SmartSaveActivity activity = Robolectric.buildActivity(SmartSaveActivity.class).setup().get();
        // The threshold seek bar opens at 30, so a 25% battery counts as below it.
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.fk)).getProgress());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fm);
        // One mode is stored, yet the adapter reports two items.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull("no language list", activity.findViewById(R.id.np));

        // An update while the feature is off must leave the timeout at 15000 even though the level
        // is below the threshold.
        SmartModeManager.getInstance().update(MyApp.getBatteryInfo(), true);
        assertEquals("off: nothing applied", 15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        // No update call follows the click. Turning the switch on is therefore what applies the
        // stored mode straight away.
        activity.findViewById(R.id.fi).performClick();
        assertTrue(SmartModeManager.isEnabled());
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
    }
}

/*
 * Tests NowPowerActivity. Given a battery snapshot, it plays its gauge, shows the remaining time
 * split into hours and minutes, and then closes and opens ResultActivity. It passes on the
 * snapshot's remaining movie, talk, Wi-Fi and standby times as the "before" values. A rotation
 * must not add a second gauge fragment, and without a snapshot the screen closes without starting
 * anything.
 */
package mobi.caldador.battery.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mobi.caldador.battery.R;
import mobi.caldador.battery.data.BatteryInfo;

import static mobi.caldador.battery.OlderTestSupport.battery;
import static mobi.caldador.battery.OlderTestSupport.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NowPowerActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears the singletons and the static snapshot, so only the intent's batteryinfo extra
        // gives the screen data.
        mobi.caldador.battery.OlderTestSupport.reset();
    }

    @Test
    public void gaugePlaysTheSnapshotThenOpensTheResultWithItsRemainingTimes() throws Exception {
        // At level 50 of 100, the gauge must use the half-battery image.
        BatteryInfo before = battery(50);
        NowPowerActivity activity = Robolectric.buildActivity(NowPowerActivity.class,
                new Intent().putExtra("batteryinfo", before)).setup().get();

        // Four seconds of virtual time play the gauge animation and its delayed posts through to
        // the switch to the result.
        play(4000);
        int minutes = before.getEstimatedMinutes();
        // The hours are minutes / 60 and the minutes minutes % 60; for example, 453 shows as "7"
        // and "33".
        assertEquals(String.valueOf(minutes / 60), text(activity, R.id.tvRemainder_h));
        assertEquals(String.valueOf(minutes % 60), text(activity, R.id.tvRemainder_m));
        assertEquals(R.mipmap.power_gauge_battery_half,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_power_pauge)).getDrawable()).getCreatedFromResId());

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("from", 0));
        // The -1 default makes a missing extra fail the comparison instead of matching by chance.
        assertEquals(before.getRemainingMovie(), result.getIntExtra("remainingMovieBefore", -1));
        assertEquals(before.getRemainingTalking(), result.getIntExtra("remainingTalkingBefore", -1));
        assertEquals(before.getRemainingWifi(), result.getIntExtra("remainingWifiBefore", -1));
        assertEquals(before.getRemainingStandby(), result.getIntExtra("remainingStandbyBefore", -1));
    }

    @Test
    public void aRotationKeepsOneGaugeAndItStillOpensTheResult() throws Exception {
        ActivityController<NowPowerActivity> controller = Robolectric.buildActivity(NowPowerActivity.class,
                new Intent().putExtra("batteryinfo", battery(50))).setup();
        // The screen is recreated halfway through the gauge. A fragment count of 1 shows that the
        // restored gauge was not duplicated, and the further 4000 ms show that the switch to the
        // result survives the rotation.
        play(500);
        NowPowerActivity activity = controller.recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        play(4000);
        assertEquals(ResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutASnapshotTheScreenCloses() {
        // Without the batteryinfo extra, the screen finishes straight away and starts no result
        // screen.
        NowPowerActivity activity = Robolectric.buildActivity(NowPowerActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static String text(NowPowerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests check how ResultActivity turns its intent extras into bar heights, gain labels
 * and the next screen offered. Every test builds the activity through start, which always sends
 * the same eight before/after remaining times, so every expected number below can be worked out
 * from those values. The "from" extra picks the path: 1 shows the dialog and the save-power entry,
 * while 2 offers only the battery-information button. OlderTestSupport.reset runs before each
 * test, and the dialog test depends on a second start within one test seeing that the dialog was
 * already shown.
 */
package mobi.caldador.battery.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mobi.caldador.battery.OlderTestSupport;
import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.superpower.SuperPowerActivity;
import mobi.caldador.battery.util.DisplayUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Before
    public void setUp() throws Exception {
        OlderTestSupport.reset();
    }

    @Test
    public void barsAndGainsFollowTheExtras() {
        ResultActivity activity = start(1);
        // Heights and labels are read only after 2500 ms of playback, because the assertions
        // expect the final sizes and not sizes taken partway through.
        OlderTestSupport.play(2500);

        // The standby bars are scaled against the larger value, 400. The current bar gets 300/400
        // of an 80dp track and the gain bar gets the 100-minute difference as 100/400. The (int)
        // cast truncates just as the activity's result would need to.
        int standby = DisplayUtil.dp2px(activity, 80);
        assertEquals((int) (300 / 400f * standby), height(activity, R.id.iv_standby_cur));
        assertEquals((int) (100 / 400f * standby), height(activity, R.id.iv_standby_improve));
        // The movie bars use a 60dp track and are scaled the same way, 90/120 of it.
        int movie = DisplayUtil.dp2px(activity, 60);
        assertEquals((int) (90 / 120f * movie), height(activity, R.id.iv_movie_cur));
        // Standby gains 400 - 300 = 100 minutes, shown as "+1h 40min". Movie gains 120 - 90 = 30
        // minutes, shown as "+0h 30min".
        assertEquals("+1h 40min", text(activity, R.id.tv_improve_time_standby));
        assertEquals("+0h 30min", text(activity, R.id.tv_improve_timemoive));
        // Talking time drops from 50 to 40, and the label clamps that negative difference to zero.
        assertEquals("a later time below the earlier one counts as no gain",
                "+0h 0min", text(activity, R.id.tv_improve_time_call));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ad).getVisibility());
    }

    @Test
    public void fromPowerNowOffersSuperPowerAndTheDialogOnceADay() {
        // With from = 1, the first start on a given day shows a dialog. It must be dismissed
        // before the save-power entry behind it is checked.
        ResultActivity activity = start(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_save_power).getVisibility());

        // Tapping save power starts SuperPowerActivity and finishes this activity.
        activity.findViewById(R.id.layout_save_power).performClick();
        assertEquals(SuperPowerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // ShadowDialog.reset clears the latest-dialog record, so a null result after the second
        // start means no new dialog was shown.
        ShadowDialog.reset();
        start(1);
        assertNull("shown already today", ShadowDialog.getLatestDialog());
    }

    @Test
    public void fromSuperPowerOnlyBatteryInformationIsOffered() {
        // With from = 2, no dialog appears and save power is hidden. The enter button leads to
        // BatteryInfoActivity.
        ResultActivity activity = start(2);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_save_power).getVisibility());
        activity.findViewById(R.id.btn_enter).performClick();
        assertEquals(BatteryInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only "from" changes between calls. Wifi stays at 200 both before and after, so it has no
     * gain.
     */
    private static ResultActivity start(int from) {
        Intent intent = new Intent().putExtra("from", from)
                .putExtra("remainingStandbyBefore", 300).putExtra("remainingStandbyLater", 400)
                .putExtra("remainingTalkingBefore", 50).putExtra("remainingTalkingLater", 40)
                .putExtra("remainingWifiBefore", 200).putExtra("remainingWifiLater", 200)
                .putExtra("remainingMovieBefore", 90).putExtra("remainingMovieLater", 120);
        // setup() runs create, start and resume, so the views are filled before the helpers read
        // them.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static int height(ResultActivity activity, int id) {
        // The height in the layout params is read, not the measured height, because the assertions
        // compare it with the scaled track sizes.
        return activity.findViewById(id).getLayoutParams().height;
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

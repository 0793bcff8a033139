/*
 * Checks that the power gauge fragment, hosted in a bare FragmentActivity with its presenter
 * attached, shows the battery snapshot published through MyApp and that its two clickable areas
 * open their screens. The test resets shared test state, publishes a snapshot at level 80 and adds
 * the fragment. It then compares every hours and minutes pair and the gauge image against values
 * computed from the same BatteryInfo object. Finally it clicks each area and reads the started
 * intents in the order they were queued.
 */
package mobi.caldador.battery.fragment.powergauge;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.OlderTestSupport;
import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.BatteryInfoActivity;
import mobi.caldador.battery.activity.NowPowerActivity;
import mobi.caldador.battery.data.BatteryInfo;

import static mobi.caldador.battery.OlderTestSupport.battery;
import static mobi.caldador.battery.OlderTestSupport.play;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PowerGaugeFragmentTest {

    @Test
    public void gaugeShowsTheSnapshotAndItsClicksOpenTheirScreens() throws Exception {
        // Resetting first keeps a snapshot or pending work left by an earlier test from changing
        // what this fragment shows.
        OlderTestSupport.reset();
        BatteryInfo info = battery(80);
        // The snapshot is published before the fragment is added, so the expected values below and
        // what the view shows come from the same object.
        MyApp.setBatteryInfo(info);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PowerGaugeFragment fragment = new PowerGaugeFragment();
        // The presenter is not stored; the test relies on constructing it with the fragment being
        // enough to connect the two.
        new PowerGaugePresenterImpl(host, fragment);
        // commitNow attaches the fragment synchronously, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Gives pending work 3000 ms of play before any view is read.
        play(3000);

        View view = fragment.getView();
        int minutes = info.getEstimatedMinutes();
        // The expected text is not zero-padded: 125 minutes must show as "2" and "5", which join
        // to "2:5", not "2:05".
        assertEquals(minutes / 60 + ":" + minutes % 60, text(view, R.id.tvRemainder_h) + ":" + text(view, R.id.tvRemainder_m));
        int call = info.getRemainingTalking();
        assertEquals(call / 60 + ":" + call % 60, text(view, R.id.tvCallLength_h) + ":" + text(view, R.id.tvCallLength_m));
        int movie = info.getRemainingMovie();
        assertEquals(movie / 60 + ":" + movie % 60,
                text(view, R.id.tvWatchMovieLength_h) + ":" + text(view, R.id.tvWatchMovieLength_m));
        int wifi = info.getRemainingWifi();
        assertEquals(wifi / 60 + ":" + wifi % 60, text(view, R.id.tvUseWifiLength_h) + ":" + text(view, R.id.tvUseWifiLength_m));
        // A level of 80 must select the ample gauge drawable; the shadow reports which resource id
        // the drawable was created from.
        assertEquals(R.mipmap.power_gauge_battery_ample,
                shadowOf(((ImageView) view.findViewById(R.id.iv_power_pauge)).getDrawable()).getCreatedFromResId());

        view.findViewById(R.id.layout_now_power).performClick();
        // getNextStartedActivity removes intents in the order they were started, so the second
        // click's intent is the next one read at the end.
        Intent now = shadowOf(host).getNextStartedActivity();
        assertEquals(NowPowerActivity.class.getName(), now.getComponent().getClassName());
        // The started screen receives the whole snapshot as a Parcelable under "batteryinfo", and
        // its level must still be 80.
        assertEquals(80, ((BatteryInfo) now.getParcelableExtra("batteryinfo")).getLevel());
        view.findViewById(R.id.power_gauge_view).performClick();
        assertEquals(BatteryInfoActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the visible text of a TextView found by id inside the fragment's view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

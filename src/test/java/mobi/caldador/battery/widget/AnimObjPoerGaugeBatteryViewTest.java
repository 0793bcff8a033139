package mobi.caldador.battery.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.caldador.battery.R;

import static mobi.caldador.battery.OlderTestSupport.play;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimObjPoerGaugeBatteryViewTest {

    @Test
    public void levelHoldsWhileAnimatingAndFollowsAgainAfterwards() {
        AnimObjPoerGaugeBatteryView view = new AnimObjPoerGaugeBatteryView(RuntimeEnvironment.getApplication());
        view.setBatteryLevel(80);
        view.startAnimation(1000);
        view.setBatteryLevel(20);
        play(1500);
        assertEquals(R.mipmap.power_gauge_battery_ample, shadowOf(view.getDrawable()).getCreatedFromResId());

        view.setBatteryLevel(20);
        view.startAnimation(1000);
        play(1500);
        assertEquals(R.mipmap.power_gauge_battery_low, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}

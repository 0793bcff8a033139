/*
 * One test checks that the test button of SuperPowerActivity2 shows the ring and particle views.
 * It then checks that both views return to INVISIBLE, not GONE, after 100 seconds of playback.
 */
package mobi.caldador.battery.activity;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.caldador.battery.OlderTestSupport;
import mobi.caldador.battery.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SuperPowerActivity2Test {

    @Test
    public void testButtonPlaysTheRotationForItsHundredSeconds() {
        SuperPowerActivity2 activity = Robolectric.buildActivity(SuperPowerActivity2.class).setup().get();
        View rings = activity.findViewById(R.id.power_whew_view);
        View particles = activity.findViewById(R.id.intoview);
        // The rings start INVISIBLE, so the VISIBLE state asserted after the click comes from the
        // click itself.
        assertEquals(View.INVISIBLE, rings.getVisibility());

        activity.findViewById(R.id.test).performClick();
        assertEquals(View.VISIBLE, rings.getVisibility());
        assertEquals(View.VISIBLE, particles.getVisibility());

        // 100 * 1000 ms is the 100 seconds of rotation. After that the playback has hidden both
        // views again.
        OlderTestSupport.play(100 * 1000);
        assertEquals(View.INVISIBLE, rings.getVisibility());
        assertEquals(View.INVISIBLE, particles.getVisibility());
    }
}

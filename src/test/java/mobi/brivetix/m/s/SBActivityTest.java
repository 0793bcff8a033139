/*
 * Checks the scheduled-boost banner in SBActivity. Ticking the daily box shows R.id.it. Tapping
 * the banner hides it, unticks the box and clears "daily" in the scheduled_boost preferences. The
 * same tap is then repeated after recreate(), to check that it acts on the page the new activity
 * shows.
 */
package mobi.brivetix.m.s;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mobi.caldador.battery.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SBActivityTest {

    @Test
    public void scheduledBoostShowsTheBannerAndItsTapResets() {
        ActivityController<SBActivity> controller = Robolectric.buildActivity(SBActivity.class).setup();
        SBActivity activity = controller.get();
        // Idling the main looper lets posted setup work run, so the pager's page and its box exist
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        View banner = activity.findViewById(R.id.it);
        assertEquals(View.GONE, banner.getVisibility());
        CheckBox daily = findDaily(activity.findViewById(R.id.iv));
        daily.performClick();
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(daily.isChecked());
        assertFalse(activity.getSharedPreferences("scheduled_boost", 0).getBoolean("daily", false));

        // After a rotation the tap resets the settings page that the pager shows.
        activity = controller.recreate().get();
        // The recreated activity also posts its setup, so the looper must idle again before the
        // box is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        daily = findDaily(activity.findViewById(R.id.iv));
        daily.performClick();
        activity.findViewById(R.id.it).performClick();
        assertFalse(daily.isChecked());
    }

    /**
     * Depth-first search that returns the first CheckBox under the view in child order, or null;
     * the test relies on the daily box being the first one.
     */
    private static CheckBox findDaily(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox found = findDaily(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

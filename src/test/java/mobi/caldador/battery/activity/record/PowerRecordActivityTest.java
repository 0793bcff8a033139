/*
 * Tests check PowerRecordActivity's battery graph against readings stored in BatteryStore. setUp
 * stores three readings for today (01:10 at 90, 01:40 at 85, 03:20 at 70) and one for yesterday
 * (05:00 at 40). The tests read LineGraphView's private point lists by reflection, wait for them
 * to fill, and swipe horizontally to move between days.
 */
package mobi.caldador.battery.activity.record;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import mobi.caldador.battery.OlderTestSupport;
import mobi.caldador.battery.dal.dao.BatteryStore;
import mobi.caldador.battery.dal.store.BatteryInfoEntity;
import mobi.caldador.battery.widget.LineGraphView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PowerRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        OlderTestSupport.reset();
        // The store is reset before any reading is saved, so only these four readings exist.
        store(0, 1, 10, 90);
        store(0, 1, 40, 85);
        store(0, 3, 20, 70);
        store(-1, 5, 0, 40);
    }

    @Test
    public void graphShowsTodaysStoredLevelsOnePointPerHour() throws Exception {
        final PowerRecordActivity activity = Robolectric.buildActivity(PowerRecordActivity.class).setup().get();
        // Asserting only after the graph has received source points avoids reading an empty list.
        // The 2000 ms of playback then lets the drawn points settle.
        OlderTestSupport.waitFor(() -> !points(activity.lineGraph, "sourcePoints").isEmpty());
        OlderTestSupport.play(2000);
        // slot = hour + 2; the earliest reading of an hour counts; a missing hour repeats the last
        assertEquals(Arrays.asList(null, null, null, 90, 90, 70), points(activity.lineGraph, "points"));
    }

    @Test
    public void swipingRightShowsYesterdayAndLeftBringsTodayBack() throws Exception {
        final PowerRecordActivity activity = Robolectric.buildActivity(PowerRecordActivity.class).setup().get();
        OlderTestSupport.waitFor(() -> !points(activity.lineGraph, "sourcePoints").isEmpty());
        // A drag from x = 100 to x = 400 moves right and selects yesterday, which the presenter
        // reports as isLiftSelected.
        swipe(activity, 100, 400);
        assertTrue(activity.presenter.isLiftSelected());
        // Yesterday's one reading at hour 5 sits in slot 5 + 2 = 7, so the list grows to 8 entries
        // with 40 last.
        OlderTestSupport.waitFor(() -> points(activity.lineGraph, "sourcePoints").size() == 8);
        assertEquals(Integer.valueOf(40), points(activity.lineGraph, "sourcePoints").get(7));

        swipe(activity, 400, 100);
        assertFalse(activity.presenter.isLiftSelected());
        // Swiping back shows today's six slots, 0 to 5, again.
        OlderTestSupport.waitFor(() -> points(activity.lineGraph, "sourcePoints").size() == 6);
    }

    private static void store(int dayOffset, int hour, int minute, int level) {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR with -1 rolls back across month and year boundaries. Seconds and
        // milliseconds keep the current time's values.
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Only the timestamp and the level (with a scale of 100) carry meaning here. The other
        // fields are zero or empty.
        new BatteryStore().save(new BatteryInfoEntity(calendar.getTimeInMillis(), 0, 0, true, level, 100,
                0, 0, 0, 0, "", 0, 0));
    }

    private static void swipe(PowerRecordActivity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // Down and up share y = 100 and are 50 ms apart, so the gesture is a quick, purely
        // horizontal fling.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> points(LineGraphView graph, String name) throws Exception {
        // The field is found by its private name, so renaming "points" or "sourcePoints" in
        // LineGraphView breaks these tests.
        Field field = LineGraphView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<Integer>) field.get(graph);
    }
}

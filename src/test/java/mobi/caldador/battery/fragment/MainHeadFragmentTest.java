/*
 * Tests check the header MainHeadFragment shows inside MainActivity. needsOptimization is true
 * only while some installed app is neither a system app nor stopped. A BatteryChangedEvent posted
 * on the default EventBus sets the level text. After a delayed check, the header shows either the
 * due text with a visible save button that opens PowerOptimizationActivity, or the good text with
 * the button gone. The check runs again when MainActivity comes back to the foreground.
 */
package mobi.caldador.battery.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.MainActivity;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.data.event.BatteryChangedEvent;

import static mobi.caldador.battery.CoreTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainHeadFragmentTest {

    @Test
    public void optimisationIsDueOnlyWhileAUserAppTheUserMayStopRuns() {
        install("com.system", ApplicationInfo.FLAG_SYSTEM);
        install("com.stopped", ApplicationInfo.FLAG_STOPPED);
        // An app flagged FLAG_SYSTEM and an app flagged FLAG_STOPPED are both ignored, so nothing
        // is due yet.
        assertFalse(MainHeadFragment.needsOptimization());
        install("com.running", 0);
        // A single app with flags 0 is enough to make optimisation due.
        assertTrue(MainHeadFragment.needsOptimization());
    }

    @Test
    public void headerShowsTheLevelAndOpensTheOptimisationAfterTheCheck() {
        install("com.running", 0);
        Context context = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A level of 40 on a scale of 100 is shown as "40%".
        EventBus.getDefault().post(new BatteryChangedEvent(new BatteryInfo(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100))));
        assertEquals("40%", ((TextView) activity.findViewById(R.id.na)).getText().toString());

        // The status text is filled only after the delayed check, so the looper is idled for 10
        // seconds before it is read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(context.getString(R.string.home_head_due), ((TextView) activity.findViewById(R.id.nc)).getText().toString());
        View save = activity.findViewById(R.id.home_head_save);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The target activity is matched by its full class-name string.
        assertEquals("mobi.caldador.battery.activity.PowerOptimizationActivity", next.getComponent().getClassName());
    }

    @Test
    public void headerShowsTheStateTheOptimisationLeft() {
        install("com.running", 0);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The first check runs while "com.running" is still running, so the header starts in the
        // due state.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // the optimisation opened from the header stops the app, then the user is back home
        home.pause().stop();
        // Reinstalling the same package with FLAG_STOPPED removes the last app that needed
        // stopping.
        install("com.running", ApplicationInfo.FLAG_STOPPED);
        // Restarting and resuming makes the header check again, and 3 seconds of idling is enough
        // for that check to finish.
        home.restart().start().resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.home_head_good),
                ((TextView) home.get().findViewById(R.id.nc)).getText().toString());
        assertEquals(View.GONE, home.get().findViewById(R.id.home_head_save).getVisibility());
    }
}

/*
 * Tests drive SuperPowerActivity's force-stop run. The activity counts the running user apps and
 * opens each app's details settings page in turn, using request code 0x400. Each AppKillEvent
 * moves it to the next app, and when the run ends it opens ResultActivity with from = 2 and
 * finishes. The enabled state of AppKillService is faked through Settings.Secure. The static
 * serviceActive flag shows whether the service is currently acting. If the service is off, a
 * dialog sends the user to accessibility settings first, and switching it off mid-run ends the
 * run.
 */
package mobi.caldador.battery.activity.superpower;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import mobi.caldador.battery.CoreTestSupport;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.OlderTestSupport;
import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.ResultActivity;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.data.event.AppKillEvent;
import mobi.caldador.battery.service.AppKillService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuperPowerActivityTest {

    /**
     * These two packages are installed in setUp with no flags, so both count as running user apps
     * that can be stopped.
     */
    private static final String[] RUNNING_APPS = {"com.example.mail", "com.example.game"};
    private Application app;

    @Before
    public void setUp() throws Exception {
        OlderTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        for (String packageName : RUNNING_APPS) {
            CoreTestSupport.install(packageName, 0);
        }
    }

    @Test
    public void checkedAppsAreStoppedOneByOneThenTheResultOpens() throws Exception {
        // The battery snapshot taken here supplies both the before and later values sent to
        // ResultActivity.
        BatteryInfo battery = OlderTestSupport.battery(40);
        MyApp.setBatteryInfo(battery);
        setServiceEnabled(true);
        SuperPowerActivity activity = Robolectric.buildActivity(SuperPowerActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The count "2" matches the two packages installed in setUp.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_runAppNum)).getText().toString());

        activity.findViewById(R.id.layout_powerSave).performClick();
        // The details page for the first app opens as soon as the tap is handled.
        assertTrue("the force-stop service acts while apps are stopped", serviceActive());
        assertDetailsOpened(shadow, RUNNING_APPS[0]);
        // An event naming the settings sub-screen stands for that page being handled. It moves the
        // run on to the second app.
        EventBus.getDefault().post(new AppKillEvent("com.android.settings.SubSettings"));
        assertDetailsOpened(shadow, RUNNING_APPS[1]);
        EventBus.getDefault().post(new AppKillEvent("com.android.settings.SubSettings"));
        // The last event needs 100 ms of playback before the result activity is started.
        OlderTestSupport.play(100);

        assertFalse(serviceActive());
        Intent result = shadow.getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // from = 2 is the value ResultActivity treats as arriving from this screen.
        assertEquals(2, result.getIntExtra("from", 0));
        assertEquals(battery.getRemainingStandby(), result.getIntExtra("remainingStandbyBefore", -1));
        // Before and later are equal because the same snapshot is used and nothing changed it.
        assertEquals(battery.getRemainingStandby(), result.getIntExtra("remainingStandbyLater", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theServiceIsAskedForAndTurningItOffEndsTheRunWithTheResult() throws Exception {
        // With the service off, tapping save shows the request dialog instead of starting the run.
        setServiceEnabled(false);
        SuperPowerActivity activity = Robolectric.buildActivity(SuperPowerActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.layout_powerSave).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OlderTestSupport.play(100);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
        // Request code 1 is the one that brings the accessibility-settings result back to this
        // activity.
        assertEquals(1, settings.requestCode);

        setServiceEnabled(true);
        // The service is turned on before the result is delivered. The run then starts even though
        // the result code is 0.
        shadow.receiveResult(settings.intent, 0, null);
        assertDetailsOpened(shadow, RUNNING_APPS[0]);
        setServiceEnabled(false);
        // Because the service is now off, this event ends the run and opens the result at once,
        // instead of moving on to the second app.
        EventBus.getDefault().post(new AppKillEvent("com.android.settings.SubSettings"));

        assertFalse(serviceActive());
        Intent result = shadow.getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("no battery snapshot: nothing to compare", 0, result.getIntExtra("remainingStandbyLater", -1));
    }

    private void setServiceEnabled(boolean enabled) {
        // The service counts as enabled when the setting holds the flattened AppKillService
        // component name. An empty string stands for no enabled services.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                enabled ? new ComponentName(app, AppKillService.class).flattenToString() : "");
    }

    private static void assertDetailsOpened(ShadowActivity shadow, String packageName) {
        ShadowActivity.IntentForResult details = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        assertEquals(packageName, details.intent.getData().getSchemeSpecificPart());
        // Every details page uses the same request code, 0x400. The package is read from the
        // scheme-specific part of the data URI.
        assertEquals(0x400, details.requestCode);
    }

    private static boolean serviceActive() throws Exception {
        // The flag is a private static field of AppKillService, so it is read with null as the
        // target.
        Field active = AppKillService.class.getDeclaredField("serviceActive");
        active.setAccessible(true);
        return active.getBoolean(null);
    }
}

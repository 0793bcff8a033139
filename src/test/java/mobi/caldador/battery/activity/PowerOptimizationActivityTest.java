/*
 * Drives the power optimisation screen. It scans while holding a wake lock, counts down, confirms
 * in a dialog, and then opens each running app's system details page in turn. There,
 * AppKillService, fed with hand-built accessibility events, clicks Force stop and then OK. The
 * estimated gain goes into StatusStore before and after the stops and is shown on the result card.
 * With isResult the screen only shows the stored result. With the service off, the card sends the
 * user to the accessibility settings and resumes once the service connects.
 */
package mobi.caldador.battery.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import mobi.caldador.battery.CoreTestSupport;
import mobi.caldador.battery.R;
import mobi.caldador.battery.manager.StatusStore;
import mobi.caldador.battery.service.AppKillService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SettingsScreenShadow is installed for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsScreenShadow.class)
public class PowerOptimizationActivityTest {

    /**
     * Installed before each test; the stop loop expects their details pages in this array order.
     */
    private static final String[] RUNNING_APPS = {"com.example.mail", "com.example.game"};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        for (String packageName : RUNNING_APPS) {
            CoreTestSupport.install(packageName, 0);
        }
    }

    @Test
    public void optimisationStopsTheRunningAppsThroughSettingsAndStoresTheResult() {
        // the user has turned the force-stop service on
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, AppKillService.class).flattenToString());
        // The service is set up after its component has been written into
        // ENABLED_ACCESSIBILITY_SERVICES, so the screen finds it on.
        AppKillService service = Robolectric.setupService(AppKillService.class);
        // opened from the home header
        ActivityController<PowerOptimizationActivity> controller =
                Robolectric.buildActivity(PowerOptimizationActivity.class).setup();
        PowerOptimizationActivity activity = controller.get();
        // The wake lock is taken as soon as the screen opens and is held until it is destroyed.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // the scan, then the optimisation countdown and its dialog
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("1h30min", StatusStore.getOptResult(app));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.opt_cards));

        // each running app's Settings screen: the service presses Force stop, then OK
        for (String packageName : RUNNING_APPS) {
            // Each details request is taken off in turn and must name the next package with a
            // package: URI.
            Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals(Uri.fromParts("package", packageName, null), details.getData());
            AccessibilityNodeInfo forceStop = button("FORCE STOP");
            // The service sees the details window from com.android.settings carrying a FORCE STOP
            // button and clicks it, then sees the alert carrying OK and clicks that.
            service.onAccessibilityEvent(windowOf("com.android.settings.applications.InstalledAppDetailsTop", forceStop));
            AccessibilityNodeInfo ok = button("OK");
            service.onAccessibilityEvent(windowOf("android.app.AlertDialog", ok));
            assertTrue(clicked(forceStop));
            assertTrue(clicked(ok));
        }
        // Once both apps are stopped, no further details page is requested, and the stored and
        // shown result becomes 1h57min.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("1h57min", StatusStore.getOptResult(app));
        assertTrue(((TextView) activity.findViewById(R.id.jx)).getText().toString().contains("1h57min"));

        // Destroying the screen releases the wake lock taken when it opened.
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void storedResultIsShownWithIsResult() {
        // With isResult the stored text is shown unchanged; no wake lock is ever created and no
        // details page is requested.
        StatusStore.saveOptResult(app, "2h10min");
        Intent intent = new Intent(app, PowerOptimizationActivity.class).putExtra("isResult", true);
        PowerOptimizationActivity activity =
                Robolectric.buildActivity(PowerOptimizationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertTrue(((TextView) activity.findViewById(R.id.jx)).getText().toString().contains("2h10min"));
        assertNotNull(activity.findViewById(R.id.opt_cards));
        // nothing is scanned or stopped
        assertNull(ShadowPowerManager.getLatestWakeLock());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("2h10min", StatusStore.getOptResult(app));
    }

    @Test
    public void withTheServiceOffTheResultCardSendsTheUserToTurnItOnAndCarriesOnAfter() throws Exception {
        Intent intent = new Intent(app, PowerOptimizationActivity.class).putExtra("isResult", true);
        ActivityController<PowerOptimizationActivity> controller =
                Robolectric.buildActivity(PowerOptimizationActivity.class, intent).setup();
        PowerOptimizationActivity activity = controller.get();
        // Nothing enables the service in this test, so the k_ card sends the user to the system
        // accessibility settings.
        activity.findViewById(R.id.k_).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // the user turns it on; the service brings the screen back
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, AppKillService.class).flattenToString());
        AppKillService service = Robolectric.setupService(AppKillService.class);
        // Reflection reaches the declared onServiceConnected, which the test calls itself to play
        // the system's connect step.
        Method connected = AppKillService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        // On connecting, the service starts the screen again with from set to "appkillservice";
        // handing that intent to newIntent resumes the flow, and the first running app's details
        // page follows within a second.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals("appkillservice", back.getStringExtra("from"));
        controller.newIntent(back);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Uri.fromParts("package", RUNNING_APPS[0], null),
                shadowOf(activity).getNextStartedActivityForResult().intent.getData());
    }

    /**
     * An enabled Button node carrying the given label, for the service to find and click.
     */
    private static AccessibilityNodeInfo button(String text) {
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setClassName(Button.class.getName());
        button.setText(text);
        button.setEnabled(true);
        return button;
    }

    /**
     * Wraps the button in a window node and sends it as a TYPE_WINDOW_STATE_CHANGED event from
     * com.android.settings with the given class name. The source is set through the shadow so that
     * no real view is needed.
     */
    private static AccessibilityEvent windowOf(String className, AccessibilityNodeInfo button) {
        AccessibilityNodeInfo window = AccessibilityNodeInfo.obtain();
        ((ShadowAccessibilityNodeInfo) Shadow.extract(window)).addChild(button);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        event.setClassName(className);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(window);
        return event;
    }

    /**
     * True when the shadow recorded an ACTION_CLICK on the node.
     */
    private static boolean clicked(AccessibilityNodeInfo node) {
        return ((ShadowAccessibilityNodeInfo) Shadow.extract(node)).getPerformedActions()
                .contains(AccessibilityNodeInfo.ACTION_CLICK);
    }
}

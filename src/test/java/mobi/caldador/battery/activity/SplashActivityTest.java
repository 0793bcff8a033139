/*
 * Tests check where SplashActivity sends the user. It always finishes and starts exactly one next
 * activity: GuideActivity until the "access_user_agreement" preference is true, and MainActivity
 * after that. On first launch it also starts TaskIntentService and pins a shortcut, and the
 * shortcut is not pinned again on later launches.
 */
package mobi.caldador.battery.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.caldador.battery.service.TaskIntentService;
import mobi.caldador.battery.util.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * launch builds the activity through setup and checks that it finished. It returns the intent
     * it started so callers can assert the target.
     */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchPinsTheShortcutOnceStartsConfigTaskAndOpensGuide() {
        // Earlier started services are cleared so that only the services started by this launch
        // are inspected.
        shadowOf(app).clearStartedServices();
        assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
        boolean configTask = false;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            // The flag is ORed over every started service, so the check does not depend on the
            // order services start in.
            configTask |= TaskIntentService.class.getName().equals(intent.getComponent().getClassName());
        }
        assertTrue(configTask);
        // A second launch is made before the count is read. A total of 1 shows that pinning does
        // not repeat on every launch.
        launch();
        assertEquals(1, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
    }

    @Test
    public void agreedLaunchOpensHome() {
        // With the agreement flag stored, the guide is skipped.
        PrefsUtil.putBoolean(app, "access_user_agreement", true);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}

/*
 * Exercises MainActivity: a click on jc must start JCActivity only once both external storage
 * permissions are granted, and two back presses with no time passing between them must finish the
 * screen. countStarted empties the application's queue of started activities while counting
 * matches, so every count covers only what was started since the previous call.
 */
package mobi.caldador.battery.m.m;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.caldador.battery.R;
import mobi.caldador.battery.m.s.JCActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void junkTileOpensTheScanOnceStorageIsAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no storage permission granted, this click must not start JCActivity; any other
        // activity it starts is drained and ignored.
        home.findViewById(R.id.jc).performClick();
        assertEquals(0, countStarted(JCActivity.class));

        // Both read and write permissions are granted, because the test expects neither one alone
        // to be enough.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.jc).performClick();
        // The count is 1 and not 2 because the earlier countStarted call already drained the first
        // click's intents.
        assertEquals(1, countStarted(JCActivity.class));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only arms the exit, and because no clock is advanced before the second
        // press, that press falls inside the two-second window.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static int countStarted(Class<?> screen) {
        int count = 0;
        Intent intent;
        // Loops until the queue returns null, so the queue is always empty afterwards; intents
        // without a component are skipped rather than compared.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }
}

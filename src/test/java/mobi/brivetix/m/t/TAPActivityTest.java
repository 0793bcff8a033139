/*
 * Checks the consent screen TAPActivity: R.id.k9 flips the cleaner feature switch on each tap, and
 * R.id.kc saves is_agreed_terms, starts MainActivity and finishes the screen.
 */
package mobi.brivetix.m.t;

import android.content.Intent;

import com.gl.analytics.CleanerFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.caldador.battery.R;
import mobi.caldador.battery.m.m.MainActivity;
import mobi.caldador.battery.util.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TAPActivityTest {

    @Test
    public void agreeingStoresTheConsentAndOpensTheCleaner() {
        TAPActivity welcome = Robolectric.buildActivity(TAPActivity.class).setup().get();
        welcome.findViewById(R.id.k9).performClick();
        assertTrue(CleanerFeature.isEnabled());
        // The second tap must turn the switch off again, which shows it is a toggle rather than a
        // one-way set.
        welcome.findViewById(R.id.k9).performClick();
        assertFalse(CleanerFeature.isEnabled());

        welcome.findViewById(R.id.kc).performClick();
        assertTrue(PrefsUtil.getBoolean(welcome, "is_agreed_terms", false));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}

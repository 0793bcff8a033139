/*
 * Checks that choices on the settings screens persist beyond the activity instance that made them.
 * The temperature row jt switches between °C and °F, and a freshly built SActivity must show the
 * saved unit. On LActivity, an item click stores the language in LanguageConfig and restarts the
 * app through MainActivity. The content helpers read the setting_content text inside a given row.
 */
package mobi.caldador.battery.m.s;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.caldador.battery.R;
import mobi.caldador.battery.config.LanguageConfig;
import mobi.caldador.battery.m.m.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SActivityTest {

    @Test
    public void temperatureUnitTogglePersists() {
        SActivity settings = Robolectric.buildActivity(SActivity.class).setup().get();
        // With nothing saved, the unit shown is Celsius.
        assertEquals("°C", content(settings));
        // One click on row jt switches the unit.
        settings.findViewById(R.id.jt).performClick();
        assertEquals("°F", content(settings));

        // A new instance shows Fahrenheit only if the choice was saved and not just held by the
        // first activity.
        SActivity reopened = Robolectric.buildActivity(SActivity.class).setup().get();
        assertEquals("°F", content(reopened));
    }

    @Test
    public void languageChoiceIsKeptForTheWholeApp() {
        LActivity languages = Robolectric.buildActivity(LActivity.class).setup().get();
        ListView list = languages.findViewById(R.id.np);
        // The language screen must have no view with id fi.
        assertNull("no smart-save switch", languages.findViewById(R.id.fi));
        // performItemClick takes a view, a position and an id; position 2 must map to "Deutsch" in
        // the list's order.
        list.performItemClick(null, 2, 2);
        assertEquals("Deutsch", LanguageConfig.getLanguage(languages));
        // Choosing a language must start MainActivity, so the whole app is shown again in the new
        // language.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // Position 0 stores "AUTO" rather than a named language.
        list.performItemClick(null, 0, 0);
        assertEquals("AUTO", LanguageConfig.getLanguage(languages));
        SActivity settings = Robolectric.buildActivity(SActivity.class).setup().get();
        // With "AUTO" stored, row jd of the settings screen shows the string k_.
        assertEquals(settings.getString(R.string.k_), content(settings, R.id.jd));
    }

    private static String content(SActivity settings) {
        return content(settings, R.id.jt);
    }

    /**
     * Finds the row first, then the setting_content TextView inside it, because several rows reuse
     * that same inner id.
     */
    private static String content(SActivity settings, int row) {
        TextView content = settings.findViewById(row).findViewById(R.id.setting_content);
        return content.getText().toString();
    }
}

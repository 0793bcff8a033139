/*
 * Tests two settings screens. The battery information screen builds its rows from the sticky
 * ACTION_BATTERY_CHANGED broadcast, and the language screen applies the chosen locale and keeps it
 * after the app's onCreate runs again. The rows helper lays out a RecyclerView and joins each
 * row's name and value into text that the assertions search.
 */
package mobi.caldador.battery.activity;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.config.LanguageConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void batteryInformationRowsComeFromTheBatteryBroadcast() {
        // Sent as sticky and before the screen is built, so the screen receives it as the current
        // state when it registers. Temperature comes in tenths of a degree (315 is 31.5°C) and
        // voltage in millivolts (3950 is 3.95V).
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, 3950)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-poly"));
        BatteryInfoActivity activity = Robolectric.setupActivity(BatteryInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        String facts = rows(activity.findViewById(R.id.h4));
        assertTrue(facts, facts.contains("Level 42%") && facts.contains("Health Good")
                && facts.contains("Temperature 31.5°C") && facts.contains("Voltage 3.95V")
                && facts.contains("Technology Li-poly"));
        // 42% gives 36 × 0.42 × 60 × 0.5 = 453 minutes, 104 of them on standby
        String usage = rows(activity.findViewById(R.id.h2));
        // The remaining 453 minutes show as 7h33min and the 104 standby minutes as 1h44min.
        assertTrue(usage, usage.contains("Remaining 7h33min") && usage.contains("Standby 1h44min"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cs).getVisibility());
    }

    @Test
    public void aChosenLanguageIsAppliedAndKeptOverARestart() {
        ActivityController<LanguageSettingActivity> controller =
                Robolectric.buildActivity(LanguageSettingActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.d8);
        // A ListView creates its child views only on layout, so without measure and layout,
        // getChildAt(2) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Position 2 is the entry that stores "Deutsch"; the click both saves the choice and
        // switches the resources' locale to de.
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Deutsch", LanguageConfig.getLanguage(app));
        assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // back to the system language, then the app starts again
        app.getResources().getConfiguration().setLocale(Locale.ENGLISH);
        ((MyApp) app).onCreate();
        // onCreate reads the stored choice and sets de again over the English locale put in place
        // above.
        assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * Lays the list out at 480×2000 so its rows exist as children; rows that do not fit in that
     * height are left out of the text. Each line is the row's name, a space and its value.
     */
    private static String rows(View list) {
        RecyclerView recycler = (RecyclerView) list;
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            text.append(((TextView) row.findViewById(R.id.info_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.info_value)).getText()).append('\n');
        }
        return text.toString();
    }
}

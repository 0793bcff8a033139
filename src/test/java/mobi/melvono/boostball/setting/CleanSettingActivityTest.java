/*
 * Checks that the auto-clean switch and threshold survive closing and reopening
 * CleanSettingActivity. openFromPopup builds a BoostWindow, clicks its settings button and builds
 * the activity from the intent that click started, so every opening follows the real launch path.
 * The second opening is a new instance, so its state can only come from storage.
 */
package mobi.melvono.boostball.setting;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.melvono.boostball.R;
import mobi.melvono.boostball.widget.BoostWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanSettingActivityTest {

    /** Opens the screen the way the popup's settings button does. */
    private CleanSettingActivity openFromPopup() {
        new BoostWindow(RuntimeEnvironment.getApplication(), 80, 800, 3).findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CleanSettingActivity.class, intent).setup().get();
    }

    @Test
    public void switchAndThresholdPersistAcrossOpenings() {
        CleanSettingActivity first = openFromPopup();
        // Defaults on first opening: switch checked, threshold 70.
        assertTrue(((CheckBox) first.findViewById(R.id.auto_clean_switch)).isChecked());
        assertEquals(70, ((SeekBar) first.findViewById(R.id.auto_clean_seekbar)).getProgress());

        // Clicking the enclosing row, not the checkbox, toggles the switch off.
        first.findViewById(R.id.ll_auto_select).performClick();
        ((SeekBar) first.findViewById(R.id.auto_clean_seekbar)).setProgress(85);
        // Finishing the first instance before opening the second ensures the second reads stored
        // values rather than sharing views.
        first.finish();

        CleanSettingActivity second = openFromPopup();
        assertFalse(((CheckBox) second.findViewById(R.id.auto_clean_switch)).isChecked());
        // With the switch off the seek bar is disabled, yet it still holds the saved 85.
        assertFalse(second.findViewById(R.id.auto_clean_seekbar).isEnabled());
        assertEquals(85, ((SeekBar) second.findViewById(R.id.auto_clean_seekbar)).getProgress());
        // The label ends with the threshold and a percent sign, so 85 is shown as "...85%".
        assertTrue(((TextView) second.findViewById(R.id.auto_clean_memory_value)).getText().toString().endsWith("85%"));
    }
}

package mobi.melvono.boostball.setting;

import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.melvono.boostball.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CleanSettingActivityTest {

    @Test
    public void switchAndThresholdPersistAcrossOpenings() {
        CleanSettingActivity first = Robolectric.setupActivity(CleanSettingActivity.class);
        assertTrue(((CheckBox) first.findViewById(R.id.auto_clean_switch)).isChecked());
        assertEquals(70, ((SeekBar) first.findViewById(R.id.auto_clean_seekbar)).getProgress());

        first.findViewById(R.id.ll_auto_select).performClick();
        ((SeekBar) first.findViewById(R.id.auto_clean_seekbar)).setProgress(85);
        first.finish();

        CleanSettingActivity second = Robolectric.setupActivity(CleanSettingActivity.class);
        assertFalse(((CheckBox) second.findViewById(R.id.auto_clean_switch)).isChecked());
        assertFalse(second.findViewById(R.id.auto_clean_seekbar).isEnabled());
        assertEquals(85, ((SeekBar) second.findViewById(R.id.auto_clean_seekbar)).getProgress());
        assertTrue(((TextView) second.findViewById(R.id.auto_clean_memory_value)).getText().toString().endsWith("85%"));
    }
}

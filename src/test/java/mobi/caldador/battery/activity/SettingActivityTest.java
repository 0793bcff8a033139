/*
 * One test toggles the notification checkbox in SettingActivity. It checks that BatteryNotifier's
 * enabled state follows the change and that a newly opened SettingActivity shows the saved state.
 */
package mobi.caldador.battery.activity;

import android.widget.CheckBox;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.caldador.battery.R;
import mobi.caldador.battery.manager.notification.BatteryNotifier;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void aSettingSwitchPersists() throws Exception {
        // the notifier is made once per process; this test's app is a new one
        Field instance = BatteryNotifier.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static "instance" field to null makes the next getInstance build a fresh
        // notifier. The test depends on the private field keeping that name.
        instance.set(null, null);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        CheckBox notification = (CheckBox) activity.findViewById(R.id.e_);
        // The starting state is recorded so the test passes whichever default the setting has.
        boolean wasOn = notification.isChecked();
        notification.performClick();

        assertEquals(!wasOn, BatteryNotifier.getInstance().isNotificationEnabled());
        // A second activity instance reads the stored value back, which proves the change
        // persisted and was not just held in the first view.
        SettingActivity reopened = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(!wasOn, ((CheckBox) reopened.findViewById(R.id.e_)).isChecked());
    }
}

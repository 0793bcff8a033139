/*
 * One test checks the shortcut grid on MainActivity. Its first four tiles toggle brightness,
 * screen timeout, Bluetooth and the ringer mode, each writing the matching system setting. A
 * ringer-mode broadcast from elsewhere also updates the ringer tile's title. The starting values
 * are fixed first so each tap produces a known end value.
 */
package mobi.caldador.battery.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsFragmentTest {

    @Test
    public void eachToggleChangesTheSettingItNames() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        // Manual brightness mode is set so that the stored brightness level is what the tile
        // changes.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // Brightness starts at 40, and one tap leaves 126.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 40);
        // The timeout starts at 15000 ms, and one tap leaves 30000 ms.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The ringer starts at normal, and one tap leaves it silent.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.ht);
        // Brightness, screen timeout, bluetooth, ringer: each tap rebuilds the grid.
        for (int i = 0; i < 4; i++) {
            // Idling before every tap lets the rebuilt grid lay out again, so
            // findViewHolderForAdapterPosition returns a view holder.
            shadowOf(Looper.getMainLooper()).idle();
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals(126, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        // A change made elsewhere reaches the grid through the shortcut receiver.
        context.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_VIBRATE));
        // Idling delivers the broadcast and lets the grid redraw before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView ringer = (TextView) grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.home_shortcut_title);
        // The ringer tile sits at adapter position 3, and its title text is compared with
        // R.string.f2.
        assertEquals(context.getString(R.string.f2), ringer.getText().toString());
    }
}

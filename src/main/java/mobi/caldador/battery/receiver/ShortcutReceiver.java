/*
 * Updates the bluetooth and sound items of a shared shortcut map when bluetooth state or ringer
 * mode broadcasts arrive, then hands the adapter a fresh list of all items. The map is changed in
 * place, so its owner also sees the new icon and title. Each broadcast is handled the same way
 * whatever filter it came through; the action decides which item changes.
 */
package mobi.caldador.battery.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import mobi.caldador.battery.R;
import mobi.caldador.battery.adapter.ShortcutAdapter;
import mobi.caldador.battery.data.ShortcutItem;
import mobi.caldador.battery.data.ShortcutType;

/**
 * Keeps the bluetooth and ringer toggles' icon and title in step with the system's state,
 * whoever changes it.
 */
public class ShortcutReceiver extends BroadcastReceiver {

    private final ShortcutAdapter adapter;
    /**
     * Keyed by ShortcutType name, and its insertion order is the order the adapter shows.
     * Broadcasts are ignored until it is set.
     */
    private LinkedHashMap<String, ShortcutItem> shortcuts;

    public ShortcutReceiver(ShortcutAdapter adapter) {
        this.adapter = adapter;
    }

    public void setShortcuts(LinkedHashMap<String, ShortcutItem> shortcuts) {
        this.shortcuts = shortcuts;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (shortcuts == null) {
            return;
        }
        ShortcutItem bluetooth = shortcuts.get(ShortcutType.BLUETOOTH.name());
        // The item is looked up before the action check; a missing item just skips this part.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()) && bluetooth != null) {
            // A missing state extra counts as off.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            // Turning-on counts as on, so the toggle switches at once rather than after the radio
            // is ready; turning-off likewise shows as off.
            boolean on = state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_TURNING_ON;
            bluetooth.setIconRes(on ? R.mipmap.ad : R.mipmap.ae);
            bluetooth.setTitleRes(on ? R.string.f4 : R.string.f3);
        }
        ShortcutItem sound = shortcuts.get(ShortcutType.SOUND.name());
        if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction()) && sound != null) {
            // A missing extra falls into the normal branch, as does any mode other than silent or
            // vibrate.
            switch (intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL)) {
                case AudioManager.RINGER_MODE_SILENT:
                    sound.setIconRes(R.mipmap.c0);
                    sound.setTitleRes(R.string.f1);
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    sound.setIconRes(R.mipmap.c1);
                    sound.setTitleRes(R.string.f2);
                    break;
                default:
                    sound.setIconRes(R.mipmap.by);
                    sound.setTitleRes(R.string.f0);
                    break;
            }
        }
        // Runs for every broadcast, even one that changed nothing, and hands the adapter a new
        // list in the map's order.
        adapter.setItems(new ArrayList<>(shortcuts.values()));
    }
}

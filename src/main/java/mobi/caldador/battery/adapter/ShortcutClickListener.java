/*
 * Callback the shortcut grid calls with the item whose cell was tapped.
 */
package mobi.caldador.battery.adapter;

import mobi.caldador.battery.data.ShortcutItem;

public interface ShortcutClickListener {
    void onShortcutClick(ShortcutItem shortcutItem);
}

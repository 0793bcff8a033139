/*
 * Category set on a ShortcutItem; SHORTCUT is its only value.
 */
package mobi.caldador.battery.data;

public enum ShortcutCategory {
    SHORTCUT
}

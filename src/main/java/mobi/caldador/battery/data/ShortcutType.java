/*
 * Lists the toggles; a constant's name() is the item key.
 */
package mobi.caldador.battery.data;

/**
 * The quick toggles, by key.
 */
public enum ShortcutType {
    WIFI, FLOW, BRIGHTNESS, LOCKSCREEN, BLUETOOTH, SOUND, SETUP
}

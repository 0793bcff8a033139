/*
 * Stores one boolean in the shared cleaner_state preferences, next to the cleaner's other
 * switches, defaulting to off.
 */
package l;

import mobi.caldador.battery.MyApp;

/** The power-save switch of the settings, kept in the cleaner's preferences. */
public class PowerSaveState {
    public static boolean isEnabled() {
        return MyApp.getContext().getSharedPreferences("cleaner_state", 0).getBoolean("power_save_enabled", false);
    }

    public static void setEnabled(boolean enabled) {
        // apply() saves asynchronously, but a read right after already sees the new value.
        MyApp.getContext().getSharedPreferences("cleaner_state", 0).edit().putBoolean("power_save_enabled", enabled).apply();
    }
}

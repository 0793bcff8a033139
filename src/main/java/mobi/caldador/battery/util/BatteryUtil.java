/*
 * Converts the battery's instantaneous current from microamps to milliamps, for example -250000 to
 * -250.0, and gives 0 when the battery service is unavailable.
 */
package mobi.caldador.battery.util;

import android.content.Context;
import android.os.BatteryManager;

import mobi.caldador.battery.MyApp;

/**
 * Battery figures read from the system.
 */
public class BatteryUtil {

    /** The current flowing into the battery in mA (negative while discharging). */
    public static double getChargeRate() {
        BatteryManager manager = (BatteryManager) MyApp.getContext().getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) / 1000.0;
    }
}

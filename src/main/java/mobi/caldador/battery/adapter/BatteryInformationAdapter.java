/*
 * Fills an info row list with six facts read from the battery broadcast, turning the raw values
 * into display text.
 */
package mobi.caldador.battery.adapter;

import android.content.Context;
import android.os.BatteryManager;

import mobi.caldador.battery.R;
import mobi.caldador.battery.data.BatteryInfo;

/**
 * Battery facts: level, health, temperature, voltage, technology and capacity.
 */
public class BatteryInformationAdapter extends InfoRowAdapter {

    public BatteryInformationAdapter(Context context) {
        super(context);
    }

    @Override
    void addRows(BatteryInfo info) {
        addRow(R.string.opt_level, info.getLevelPercent() + "%");
        addRow(R.string.opt_health, context.getString(healthText(info.getHealth())));
        // The raw value is divided by 10 for display: 312 shows as 31.2°C.
        addRow(R.string.opt_temperature, info.getTemperature() / 10f + "°C");
        // The raw value is divided by 1000 for display: 4123 shows as 4.123V.
        addRow(R.string.opt_voltage, info.getVoltage() / 1000f + "V");
        addRow(R.string.opt_technology, info.getTechnology());
        // Capacity comes from a static field on BatteryInfo, truncated to int, not from the
        // broadcast.
        addRow(R.string.opt_capacity, (int) BatteryInfo.batteryCapacity + "mAh");
    }

    /**
     * Maps a BatteryManager health constant to a string resource. Any other value, including
     * BATTERY_HEALTH_UNKNOWN, gets the unknown text.
     */
    private static int healthText(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return R.string.opt_health_good;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return R.string.opt_health_overheat;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return R.string.opt_health_dead;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return R.string.opt_health_over_voltage;
            case BatteryManager.BATTERY_HEALTH_COLD:
                return R.string.opt_health_cold;
            default:
                return R.string.opt_health_unknown;
        }
    }
}

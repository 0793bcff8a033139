/*
 * Builds the hidden power profile object by reflection from the given context, then asks it for
 * the average power of its capacity item.
 */
package mobi.caldador.battery.util;

import android.content.Context;

/**
 * Reads the design capacity (mAh) from the system power profile, which apps reach only by
 * reflection. Returns 0 when the profile cannot be read.
 */
public class BatteryCapacityUtil {

    private static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

    public static double getCapacity(Context context) {
        try {
            Object profile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(context);
            return (Double) Class.forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", String.class)
                    .invoke(profile, "battery.capacity");
        } catch (Exception e) {
            // Any failure gives 0, including a missing class or method or a result that is not a
            // Double, so callers must read 0 as unknown.
            return 0;
        }
    }
}

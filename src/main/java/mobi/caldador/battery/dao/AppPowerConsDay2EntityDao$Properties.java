package mobi.caldador.battery.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity AppPowerConsDay2Entity.
 */
public class AppPowerConsDay2EntityDao$Properties {
    /**
     * Ordinals 0 to 2 match the column order in createTable, and packageName is the one flagged as
     * primary key.
     */
    public final static Property packageName = new Property(0, String.class, "package_name", true, "PACKAGE_NAME");
    public final static Property cpuTime = new Property(1, double.class, "cpu_time", false, "CPU_TIME");
    public final static Property runTime = new Property(2, long.class, "run_time", false, "RUN_TIME");
}

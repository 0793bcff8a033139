package mobi.caldador.battery.dao;

/**
 * Properties of entity AppPowerConsDay1Entity.
 */
public class AppPowerConsDay1EntityDao$Properties {
    /**
     * Ordinals 0 to 2 match the column order in createTable, and packageName is the one flagged as
     * primary key.
     */
    public final static a.a.a.g packageName = new a.a.a.g(0, String.class, "package_name", true, "PACKAGE_NAME");
    public final static a.a.a.g cpuTime = new a.a.a.g(1, double.class, "cpu_time", false, "CPU_TIME");
    public final static a.a.a.g runTime = new a.a.a.g(2, long.class, "run_time", false, "RUN_TIME");
}

/*
 * Plain bean for one app's row in day table 0. The day-1 and day-2 entity classes subclass it, so
 * code can handle all three through this type.
 */
package mobi.caldador.battery.dao;

/**
 * One app's use on one day: CPU time in seconds and run (foreground) time in milliseconds. The
 * day-1 and day-2 tables hold the same row.
 */
public class AppPowerConsDay0Entity {

    private String packageName;
    /**
     * Seconds as a double, so fractions of a second are kept.
     */
    private double cpuTime;
    /**
     * A long, since milliseconds beyond about 24 days would overflow an int.
     */
    private long runTime;

    public AppPowerConsDay0Entity() {
    }

    public AppPowerConsDay0Entity(String packageName, double cpuTime, long runTime) {
        this.packageName = packageName;
        this.cpuTime = cpuTime;
        this.runTime = runTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public double getCpuTime() {
        return cpuTime;
    }

    public void setCpuTime(double cpuTime) {
        this.cpuTime = cpuTime;
    }

    public long getRunTime() {
        return runTime;
    }

    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }
}

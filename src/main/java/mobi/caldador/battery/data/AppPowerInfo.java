/*
 * Immutable value for one ranked app, built with every figure already computed; the getters only
 * return them.
 */
package mobi.caldador.battery.data;

/**
 * One row of the app power ranking: the app's estimated use over the chosen days. uid holds the
 * row's use level: 0 high, 1 medium, 2 low.
 */
public class AppPowerInfo {

    private final String packageName;
    private final long duration;
    private final double power;
    /**
     * Worked out by the caller: an app with power 30 out of 120 in all gets 0.25.
     */
    private final double percent;
    private final int uid;

    public AppPowerInfo(String packageName, long duration, double power, double percent, int uid) {
        this.packageName = packageName;
        this.duration = duration;
        this.power = power;
        this.percent = percent;
        this.uid = uid;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Run time in milliseconds. */
    public long getDuration() {
        return duration;
    }

    /** CPU time in seconds. */
    public double getPower() {
        return power;
    }

    /** Share of all ranked apps' power, 0 to 1. */
    public double getPercent() {
        return percent;
    }

    public int getUid() {
        return uid;
    }
}

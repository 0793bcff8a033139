/*
 * Plain data holder for one battery reading: its time, status, health, presence, level and scale,
 * plug state, voltage, temperature, technology and two power values. It is filled either by the
 * all-fields constructor or by the setters. BatteryStore sorts and filters stored readings by the
 * timestamp field.
 */
package mobi.caldador.battery.dal.store;

/**
 * One stored battery snapshot, keyed by its timestamp.
 */
public class BatteryInfoEntity {

    /**
     * Stored time of the reading; BatteryStore orders and ranges by this value.
     */
    private long timestamp;
    private int status;
    private int health;
    private boolean present;
    private int level;
    private int scale;
    /**
     * A resource id kept as an int; getIconSmall returns this same field.
     */
    private int iconSmallResId;
    private int plugged;
    private int voltage;
    private int temperature;
    private String technology;
    private double currentPower;
    private double totalPower;

    /**
     * Leaves numbers at 0, present false and technology null until the setters run.
     */
    public BatteryInfoEntity() {
    }

    /**
     * Sets all thirteen fields in declaration order. The arguments are positional, so two swapped
     * ints still compile.
     */
    public BatteryInfoEntity(long timestamp, int status, int health, boolean present, int level, int scale, int iconSmallResId, int plugged, int voltage, int temperature, String technology, double currentPower, double totalPower) {
        this.timestamp = timestamp;
        this.status = status;
        this.health = health;
        this.present = present;
        this.level = level;
        this.scale = scale;
        this.iconSmallResId = iconSmallResId;
        this.plugged = plugged;
        this.voltage = voltage;
        this.temperature = temperature;
        this.technology = technology;
        this.currentPower = currentPower;
        this.totalPower = totalPower;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public boolean isPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getIconSmallResId() {
        return iconSmallResId;
    }

    public void setIconSmallResId(int iconSmallResId) {
        this.iconSmallResId = iconSmallResId;
    }

    public int getPlugged() {
        return plugged;
    }

    public void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public double getCurrentPower() {
        return currentPower;
    }

    public void setCurrentPower(double currentPower) {
        this.currentPower = currentPower;
    }

    public double getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(double totalPower) {
        this.totalPower = totalPower;
    }

    /**
     * Returns the same field as isPresent, so both getter names read one value.
     */
    public boolean getPresent() {
        return present;
    }

    /**
     * Returns iconSmallResId under a second name.
     */
    public int getIconSmall() {
        return iconSmallResId;
    }
}

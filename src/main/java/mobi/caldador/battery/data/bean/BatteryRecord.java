/*
 * Immutable point of the battery graph, built once with all three values.
 */
package mobi.caldador.battery.data.bean;

/**
 * One point of the battery graph: the level at a time, in the graph slot given by index.
 */
public class BatteryRecord {

    /**
     * Position on the graph, stored apart from time; nothing here ties the two together.
     */
    private final int index;
    private final long time;
    private final int level;

    public BatteryRecord(int index, long time, int level) {
        this.index = index;
        this.time = time;
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public long getTime() {
        return time;
    }

    public int getLevel() {
        return level;
    }
}

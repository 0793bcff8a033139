/*
 * Immutable event; a subscriber adds duration to startTime to know when the count-up ends, so 1000
 * plus 3000 gives 4000.
 */
package mobi.caldador.battery.data.event;

/**
 * Posted when the examine count-up starts: its start time and length, both in ms.
 */
public class CountStartEvent {

    public final long startTime;
    public final long duration;

    public CountStartEvent(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }
}

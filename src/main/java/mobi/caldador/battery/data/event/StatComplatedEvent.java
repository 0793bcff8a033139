package mobi.caldador.battery.data.event;

/**
 * Posted by the app statistics, when a count is done.
 */
public class StatComplatedEvent {
}

package mobi.caldador.battery.data.event;

/**
 * Posted by the super power screen's helpers, when its data changes.
 */
public class UpdateEvent {
}

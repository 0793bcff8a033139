package mobi.caldador.battery.data.event;

/**
 * Posted by MonitorService, after each battery change.
 */
public class BatteryUpdateEvent {
}

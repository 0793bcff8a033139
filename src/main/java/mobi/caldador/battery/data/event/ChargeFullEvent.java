package mobi.caldador.battery.data.event;

/**
 * Posted by MonitorService, when power is disconnected at a full charge.
 */
public class ChargeFullEvent {
}

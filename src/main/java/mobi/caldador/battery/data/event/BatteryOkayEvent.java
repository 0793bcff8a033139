/*
 * Event wrapping the snapshot taken when the battery was okay again; subscribers read its public
 * final field.
 */
package mobi.caldador.battery.data.event;

import mobi.caldador.battery.data.BatteryInfo;

/**
 * Posted by MonitorService with the battery snapshot it was built from.
 */
public class BatteryOkayEvent {

    public final BatteryInfo batteryInfo;

    public BatteryOkayEvent(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }
}

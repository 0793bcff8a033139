package mobi.caldador.battery.dal.store;

import de.greenrobot.dao.Property;

/**
 * The first number is the column's position for readEntity offsets; its bind index is one higher.
 * The strings match the entity field and the createTable column. Only Timestamp passes true, and
 * it is the column declared PRIMARY KEY.
 */
public class BatteryInfoEntityDao$Properties {

    public final static Property Timestamp = new Property(0, long.class, "timestamp", true, "TIMESTAMP");
    public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
    public final static Property Health = new Property(2, int.class, "health", false, "HEALTH");
    public final static Property Present = new Property(3, boolean.class, "present", false, "PRESENT");
    public final static Property Level = new Property(4, int.class, "level", false, "LEVEL");
    public final static Property Scale = new Property(5, int.class, "scale", false, "SCALE");
    public final static Property IconSmallResId = new Property(6, int.class, "iconSmallResId", false, "ICON_SMALL_RES_ID");
    public final static Property Plugged = new Property(7, int.class, "plugged", false, "PLUGGED");
    public final static Property Voltage = new Property(8, int.class, "voltage", false, "VOLTAGE");
    public final static Property Temperature = new Property(9, int.class, "temperature", false, "TEMPERATURE");
    public final static Property Technology = new Property(10, String.class, "technology", false, "TECHNOLOGY");
    public final static Property CurrentPower = new Property(11, double.class, "currentPower", false, "CURRENT_POWER");
    public final static Property TotalPower = new Property(12, double.class, "totalPower", false, "TOTAL_POWER");
}

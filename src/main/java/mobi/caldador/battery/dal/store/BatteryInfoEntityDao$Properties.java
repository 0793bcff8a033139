package mobi.caldador.battery.dal.store;

/**
 * The first number is the column's position for readEntity offsets; its bind index is one higher.
 * The strings match the entity field and the createTable column. Only Timestamp passes true, and
 * it is the column declared PRIMARY KEY.
 */
public class BatteryInfoEntityDao$Properties {

    public final static a.a.a.g Timestamp = new a.a.a.g(0, long.class, "timestamp", true, "TIMESTAMP");
    public final static a.a.a.g Status = new a.a.a.g(1, int.class, "status", false, "STATUS");
    public final static a.a.a.g Health = new a.a.a.g(2, int.class, "health", false, "HEALTH");
    public final static a.a.a.g Present = new a.a.a.g(3, boolean.class, "present", false, "PRESENT");
    public final static a.a.a.g Level = new a.a.a.g(4, int.class, "level", false, "LEVEL");
    public final static a.a.a.g Scale = new a.a.a.g(5, int.class, "scale", false, "SCALE");
    public final static a.a.a.g IconSmallResId = new a.a.a.g(6, int.class, "iconSmallResId", false, "ICON_SMALL_RES_ID");
    public final static a.a.a.g Plugged = new a.a.a.g(7, int.class, "plugged", false, "PLUGGED");
    public final static a.a.a.g Voltage = new a.a.a.g(8, int.class, "voltage", false, "VOLTAGE");
    public final static a.a.a.g Temperature = new a.a.a.g(9, int.class, "temperature", false, "TEMPERATURE");
    public final static a.a.a.g Technology = new a.a.a.g(10, String.class, "technology", false, "TECHNOLOGY");
    public final static a.a.a.g CurrentPower = new a.a.a.g(11, double.class, "currentPower", false, "CURRENT_POWER");
    public final static a.a.a.g TotalPower = new a.a.a.g(12, double.class, "totalPower", false, "TOTAL_POWER");
}

package mobi.caldador.battery.dal.store;

/**
 * Ordinals 0–7 must match the column order in createTable. Only Id, the TEXT primary key, passes
 * true.
 */
public class ModeEntityDao$Properties {

    public final static a.a.a.g Id = new a.a.a.g(0, String.class, "id", true, "ID");
    public final static a.a.a.g ModeName = new a.a.a.g(1, String.class, "modeName", false, "MODE_NAME");
    public final static a.a.a.g WifiState = new a.a.a.g(2, boolean.class, "wifiState", false, "WIFI_STATE");
    public final static a.a.a.g SyncState = new a.a.a.g(3, boolean.class, "syncState", false, "SYNC_STATE");
    public final static a.a.a.g BluetoothState = new a.a.a.g(4, boolean.class, "bluetoothState", false, "BLUETOOTH_STATE");
    public final static a.a.a.g LockTime = new a.a.a.g(5, int.class, "lockTime", false, "LOCK_TIME");
    public final static a.a.a.g Brightness = new a.a.a.g(6, int.class, "brightness", false, "BRIGHTNESS");
    public final static a.a.a.g ModeType = new a.a.a.g(7, int.class, "modeType", false, "MODE_TYPE");
}

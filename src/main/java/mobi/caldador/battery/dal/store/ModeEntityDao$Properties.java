package mobi.caldador.battery.dal.store;

import de.greenrobot.dao.Property;

/**
 * Ordinals 0–7 must match the column order in createTable. Only Id, the TEXT primary key, passes
 * true.
 */
public class ModeEntityDao$Properties {

    public final static Property Id = new Property(0, String.class, "id", true, "ID");
    public final static Property ModeName = new Property(1, String.class, "modeName", false, "MODE_NAME");
    public final static Property WifiState = new Property(2, boolean.class, "wifiState", false, "WIFI_STATE");
    public final static Property SyncState = new Property(3, boolean.class, "syncState", false, "SYNC_STATE");
    public final static Property BluetoothState = new Property(4, boolean.class, "bluetoothState", false, "BLUETOOTH_STATE");
    public final static Property LockTime = new Property(5, int.class, "lockTime", false, "LOCK_TIME");
    public final static Property Brightness = new Property(6, int.class, "brightness", false, "BRIGHTNESS");
    public final static Property ModeType = new Property(7, int.class, "modeType", false, "MODE_TYPE");
}

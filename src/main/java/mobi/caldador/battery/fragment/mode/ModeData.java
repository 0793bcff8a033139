package mobi.caldador.battery.fragment.mode;

import java.io.Serializable;

import mobi.caldador.battery.dal.store.ModeEntity;

/**
 * A stored mode handed to AddModeActivity (extra MODE_DATA) for editing.
 */
public class ModeData implements Serializable {

    private final String id;
    private final String name;
    private final boolean wifiOn;
    private final boolean syncOn;
    private final boolean bluetoothOn;
    private final int brightness;
    private final int screenTimeout;

    public ModeData(ModeEntity entity) {
        id = entity.getId();
        name = entity.getModeName();
        wifiOn = entity.isWifiState();
        syncOn = entity.isSyncState();
        bluetoothOn = entity.isBluetoothState();
        brightness = entity.getBrightness();
        screenTimeout = entity.getLockTime();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isWifiOn() {
        return wifiOn;
    }

    public boolean isSyncOn() {
        return syncOn;
    }

    public boolean isBluetoothOn() {
        return bluetoothOn;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getScreenTimeout() {
        return screenTimeout;
    }
}

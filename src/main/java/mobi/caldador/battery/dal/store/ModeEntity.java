/*
 * Plain bean holding the settings of one power mode for the mode table, read and written through
 * its getters and setters.
 */
package mobi.caldador.battery.dal.store;

/**
 * One power mode: the wifi, sync and bluetooth switches, screen timeout (lockTime) and brightness it
 * applies.
 */
public class ModeEntity {

    /**
     * Key of the mode row; the no-argument constructor leaves it null until setId is called.
     */
    private String id;
    private String modeName;
    private boolean wifiState;
    private boolean syncState;
    private boolean bluetoothState;
    private int lockTime;
    private int brightness;
    /**
     * Stored as given; nothing here checks its range.
     */
    private int modeType;

    /**
     * Lets the entity be built empty and then filled through the setters.
     */
    public ModeEntity() {
    }

    /**
     * Fills every field at once; each argument goes unchanged into the field of the same name.
     */
    public ModeEntity(String id, String modeName, boolean wifiState, boolean syncState, boolean bluetoothState, int lockTime, int brightness, int modeType) {
        this.id = id;
        this.modeName = modeName;
        this.wifiState = wifiState;
        this.syncState = syncState;
        this.bluetoothState = bluetoothState;
        this.lockTime = lockTime;
        this.brightness = brightness;
        this.modeType = modeType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public boolean isWifiState() {
        return wifiState;
    }

    public void setWifiState(boolean wifiState) {
        this.wifiState = wifiState;
    }

    public boolean isSyncState() {
        return syncState;
    }

    public void setSyncState(boolean syncState) {
        this.syncState = syncState;
    }

    public boolean isBluetoothState() {
        return bluetoothState;
    }

    public void setBluetoothState(boolean bluetoothState) {
        this.bluetoothState = bluetoothState;
    }

    public int getLockTime() {
        return lockTime;
    }

    public void setLockTime(int lockTime) {
        this.lockTime = lockTime;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    /**
     * setName and the four setters below are second names for setModeName, setWifiState,
     * setSyncState, setBluetoothState and setLockTime. Each writes the same field, so a value set
     * through either name is read back by the matching getter.
     */
    public void setName(String name) {
        this.modeName = name;
    }

    public void setWifiOn(boolean on) {
        this.wifiState = on;
    }

    public void setSyncOn(boolean on) {
        this.syncState = on;
    }

    public void setBluetoothOn(boolean on) {
        this.bluetoothState = on;
    }

    public void setScreenTimeout(int screenTimeout) {
        this.lockTime = screenTimeout;
    }
}

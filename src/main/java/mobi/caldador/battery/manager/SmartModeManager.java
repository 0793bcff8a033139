/*
 * A singleton that applies the stored selected power mode whenever the battery level is at or
 * below the threshold. Battery changes and screen-on events both go through update. The in-memory
 * applied flag limits application to once per dip below the threshold; the flag is cleared when
 * the level rises above the threshold and on every screen-on. The enabled flag, threshold and
 * selection live in preferences and are read again on every call.
 */
package mobi.caldador.battery.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.dal.mode.ModeRepository;
import mobi.caldador.battery.dal.store.ModeEntity;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.PrefsUtil;

/**
 * Smart mode: when switched on, applies the selected power mode (wifi, bluetooth, sync,
 * brightness, screen timeout) once the level falls to the threshold, and again on each screen-on
 * while the level stays there.
 */
public class SmartModeManager {

    public static final String KEY_ENABLED = "smart_save_open_smart_mode";
    public static final String KEY_THRESHOLD = "smart_save_percentage_threshold";
    public static final String KEY_SELECTED = "smart_mode_selected_id";

    /**
     * Created lazily under the class lock; the applied flag exists only on this one instance and
     * is lost with the process.
     */
    private static SmartModeManager instance;
    /** Whether the mode was applied since the level last fell to the threshold. */
    private boolean applied;

    public static synchronized SmartModeManager getInstance() {
        if (instance == null) {
            instance = new SmartModeManager();
        }
        return instance;
    }

    public static void setEnabled(boolean enabled) {
        PrefsUtil.putBoolean(MyApp.getContext(), KEY_ENABLED, enabled);
    }

    public static boolean isEnabled() {
        return PrefsUtil.getBoolean(MyApp.getContext(), KEY_ENABLED);
    }

    /** The level at or below which the mode applies; 30 until the user picks one. */
    public static int getThreshold() {
        int threshold = PrefsUtil.getInt(MyApp.getContext(), KEY_THRESHOLD);
        // A stored -1 is treated as unset and becomes 30.
        return threshold == -1 ? 30 : threshold;
    }

    public void onBatteryChanged(BatteryInfo info) {
        update(info, false);
    }

    public void onScreenOn() {
        // Clearing the flag first makes update apply the mode again even though the level is
        // unchanged. For example, at 25% with a threshold of 30, every screen-on reapplies the
        // mode.
        applied = false;
        update(MyApp.getBatteryInfo(), false);
    }

    /** Applies the selected mode when the level is at the threshold or below, or when forced. */
    public void update(BatteryInfo info, boolean force) {
        // When no reading exists or smart mode is off, applied is left untouched.
        if (info == null || !isEnabled()) {
            return;
        }
        // Example with a threshold of 30: at 31 the flag resets; at 30 the mode is applied and the
        // flag is set; later reports at 29 or 28 are skipped until the level goes back above 30.
        if (info.getLevelPercent() > getThreshold()) {
            applied = false;
        } else if (force || !applied) {
            // The selected mode is read from the repository each time, so a new selection takes
            // effect at the next application. If none is selected, applied stays false and the
            // next update tries again.
            ModeEntity mode = new ModeRepository().getSelectedMode();
            if (mode != null) {
                apply(mode);
                // The flag is set once apply returns, even if apply stopped early on a
                // SecurityException.
                applied = true;
            }
        }
    }

    private void apply(ModeEntity mode) {
        Context context = MyApp.getContext();
        Logger.d("SmartModeManager", "apply mode " + mode.getModeName());
        try {
            // The wifi service is fetched through the application context.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(mode.isWifiState());
            BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
            if (bluetooth != null) {
                if (mode.isBluetoothState()) {
                    bluetooth.enable();
                } else {
                    bluetooth.disable();
                }
            }
            ContentResolver.setMasterSyncAutomatically(mode.isSyncState());
            ContentResolver resolver = context.getContentResolver();
            // The lock time is written as the system screen-off timeout, which Android reads in
            // milliseconds.
            Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, mode.getLockTime());
            // A negative brightness means automatic brightness; any other value is a 0–100
            // percentage.
            if (mode.getBrightness() < 0) {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                // Scales the percentage to the system's 0–255 range with integer division. For
                // example, 50 gives 50 * 255 / 100 = 127.
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, mode.getBrightness() * 255 / 100);
            }
        } catch (SecurityException e) {
            // Without the settings or radio permission the rest of the mode is left as it is.
            Logger.d("SmartModeManager", "apply refused: " + e);
        }
    }
}

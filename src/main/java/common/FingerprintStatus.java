/*
 * Keeps the fingerprint-unlock switch and a supported flag in their own preferences file. It reads
 * sensor and enrolment state live from FingerprintManagerCompat and holds an in-memory
 * authenticating flag on the single instance.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Whether unlocking by fingerprint is on, and whether the device can do it now.
 */
public class FingerprintStatus {
    private static final FingerprintStatus INSTANCE = new FingerprintStatus();
    /**
     * Not persisted; it starts false in each process.
     */
    private boolean authenticating = false;

    public static FingerprintStatus getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.get().getSharedPreferences("lock_fingerprint", Context.MODE_PRIVATE);
    }

    public boolean isFingerprintEnabled() {
        // Off until save(true) has been called.
        return prefs().getBoolean("enabled", false);
    }

    /** A sensor is present and a finger is enrolled. */
    public boolean isFingerprintAvailable() {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(AppContextHolder.get());
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public void setAuthenticating(boolean authenticating) {
        this.authenticating = authenticating;
    }

    public boolean isAuthenticating() {
        return authenticating;
    }

    public boolean isSupported() {
        // Defaults to true until setSupported stores a value.
        return prefs().getBoolean("supported", true);
    }

    public void setSupported(boolean supported) {
        prefs().edit().putBoolean("supported", supported).apply();
    }

    /** The state the fingerprint setting starts from: on when the device can use it. */
    public boolean getCurrent() {
        // Ignores the value written by save; it reflects only the device's current sensor and
        // enrolment state.
        return isFingerprintAvailable();
    }

    public void save(boolean enabled) {
        prefs().edit().putBoolean("enabled", enabled).apply();
    }
}

/*
 * Reads whether fingerprint hardware is present. A null result means the check itself failed,
 * which callers must tell apart from supported being false.
 */
package common;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

public class FingerprintInfos {

    /** The device's fingerprint support, or null when it cannot be read. */
    public static FingerprintInfo getInfo(Context context) {
        try {
            FingerprintInfo info = new FingerprintInfo();
            info.supported = FingerprintManagerCompat.from(context).isHardwareDetected();
            return info;
        } catch (RuntimeException e) {
            return null;
        }
    }
}

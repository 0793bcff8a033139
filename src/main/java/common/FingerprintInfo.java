/*
 * A mutable result of FingerprintInfos.getInfo that holds one flag.
 */
package common;

public class FingerprintInfo {
    /** The device has a fingerprint sensor. */
    public boolean supported;
}

/*
 * Wraps the downloaded bytes; bytes() returns the same array, not a copy.
 */
package common;

/** The body of a finished download. */
public class DownloadBody {
    private final byte[] bytes;

    public DownloadBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] bytes() {
        return bytes;
    }
}

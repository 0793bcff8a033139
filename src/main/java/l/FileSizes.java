/*
 * Queries StatFs for the volume holding a path, and reports zero instead of throwing when the path
 * cannot be queried.
 */
package l;

import android.os.StatFs;

/** Space of the volume holding a path. */
public class FileSizes {
    public static long total(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The used part of the volume. */
    public static long cleanable(String path) {
        try {
            StatFs statFs = new StatFs(path);
            // Example: a total of 64 GB with 20 GB available gives 44 GB. This is all used space,
            // not only junk.
            return statFs.getTotalBytes() - statFs.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}

/*
 * Builds a new two-entry list on each call: the data partition first, primary external storage
 * second. Callers may change it freely.
 */
package l;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/** The volumes the scan summary counts: internal data and primary external storage. */
public class PathSource {
    public static List<String> getPaths() {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getDataDirectory().getAbsolutePath());
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return paths;
    }
}

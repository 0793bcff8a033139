/*
 * Returns a new list holding only the primary external storage root. The context and removable
 * arguments do not change the result.
 */
package l;

import android.content.Context;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/** Roots of the external storage volumes; the cleaner asks for the primary one alone (removable false). */
public class PathLoader {
    public static List<String> load(Context context, boolean removable) {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return paths;
    }
}

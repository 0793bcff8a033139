package l;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Roots of the external storage volumes: the primary one, and with removable the others. */
public class PathLoader {
    public static List<String> load(Context context, boolean removable) {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (removable) {
            for (File dir : ContextCompat.getExternalFilesDirs(context, null)) {
                int end = dir == null ? -1 : dir.getAbsolutePath().indexOf("/Android/data");
                if (end > 0 && !paths.contains(dir.getAbsolutePath().substring(0, end))) {
                    paths.add(dir.getAbsolutePath().substring(0, end));
                }
            }
        }
        return paths;
    }
}

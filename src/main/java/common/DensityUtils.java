/*
 * Converts dp to pixels and reads an installed package's icon and label through the application
 * context's package manager.
 */
package common;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class DensityUtils {

    public static int toPx(float dp, Resources resources) {
        // The pixel value is truncated, not rounded: 3dp at density 2.625 is 7.875, which gives 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /** The app's icon, or null when the package is not installed. */
    public static Drawable getAppIcon(String pkg) {
        try {
            return AppContextHolder.get().getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Unlike getAppIcon, this throws when the package is missing, so callers choose the fallback.
     */
    public static String getAppLabel(String pkg) throws PackageManager.NameNotFoundException {
        PackageManager pm = AppContextHolder.get().getPackageManager();
        return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
    }
}

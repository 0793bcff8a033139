/*
 * Static helpers with no shared state; every memory call asks ActivityManager afresh.
 * getMemoryUsagePercent and getMemorySize each build their own MemoryInfo, so a caller that needs
 * both, as ScreenReceiver does, queries the system twice. cleanMemory walks the running processes
 * and asks the system to kill the background ones of every package except the app's own. The
 * colour helpers work on packed ARGB ints.
 */
package swift.mobi.dotc.boostball.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.melvono.boostball.core.MemoryInfo;

/**
 * The boost ball's device helper: memory figures and cleaning, network state, dates, sizes and
 * colours.
 */
public class DeviceUtils {

    public static MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem and availMem are both in bytes.
        return new MemoryInfo(info.totalMem, info.availMem);
    }

    public static int getMemoryUsagePercent(Context context) {
        return getMemoryInfo(context).getUsedPercentage();
    }

    /**
     * Available memory in bytes.
     */
    public static long getMemorySize(Context context) {
        return getMemoryInfo(context).availableMemory;
    }

    /**
     * Ends the background processes of other apps.
     */
    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which is treated as nothing to clean.
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Importance numbers rise as a process matters less, so this skips every process
            // ranked above IMPORTANCE_SERVICE, such as foreground or visible ones, and any process
            // without a package list.
            if (process.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE || process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                // The app's own package is never passed to killBackgroundProcesses.
                if (!pkg.equals(context.getPackageName())) {
                    am.killBackgroundProcesses(pkg);
                }
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network counts as offline.
        return info != null && info.isConnected();
    }

    public static String getCurrentDate() {
        // Locale.US keeps the output in Western digits whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5, plus 0.5 is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Multiplies the red, green and blue parts by factor (capped at 255), keeping the alpha.
     */
    public static int scaleColor(int color, float factor) {
        // For example, red 200 with factor 1.5 gives 300, which is capped to 255; a factor below 1
        // darkens the colour.
        return Color.argb(Color.alpha(color), Math.min(255, (int) (Color.red(color) * factor)),
                Math.min(255, (int) (Color.green(color) * factor)), Math.min(255, (int) (Color.blue(color) * factor)));
    }

    public static int withAlpha(int color, int alpha) {
        // The mask drops the old alpha before OR-ing, so alpha must be 0 to 255: 0xFF2E7D32 with
        // 0x99 gives 0x992E7D32.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}

/*
 * update reads the first line of /proc/stat for system-wide CPU ticks, and /proc/<pid>/stat for
 * the process's user and system ticks. It compares them with the previous sample held in static
 * fields. The getters return the last computed ratios, so update must be called again and again.
 * It is synchronized so two callers cannot interleave the read, compare and store steps.
 */
package mobi.caldador.battery.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Samples CPU time from /proc: the share the given process used and the share the CPU stayed
 * idle since the previous update. Both ratios stay 0 until two samples have been taken.
 */
public class ProcessPowerUtil {

    private static double usageRatio;
    private static double idleRatio;
    private static long lastTotal;
    private static long lastIdle;
    private static long lastProcess;

    public static double getUsageRatio() {
        return usageRatio;
    }

    public static double getIdleRatio() {
        return idleRatio;
    }

    public static synchronized void update(Context context, int pid) {
        try {
            String[] cpu = readLine("/proc/stat").trim().split("\\s+");
            long total = 0;
            // Index 0 is the "cpu" label; every tick column after it is summed as total time.
            for (int i = 1; i < cpu.length; i++) {
                total += Long.parseLong(cpu[i]);
            }
            // The fourth number after the label is the idle ticks.
            long idle = Long.parseLong(cpu[4]);
            String stat = readLine("/proc/" + pid + "/stat");
            // Fields after the ")" closing the process name: utime and stime are the 12th and 13th.
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split("\\s+");
            long process = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
            long totalDelta = total - lastTotal;
            // lastTotal is 0 only before the first sample, so the first call just stores. The
            // delta check also avoids dividing by zero.
            if (lastTotal > 0 && totalDelta > 0) {
                // For example, a process that rose 30 ticks while the total rose 400 gives 0.075;
                // the result is capped at 1.0.
                usageRatio = Math.min(1.0, (double) (process - lastProcess) / totalDelta);
                idleRatio = (double) (idle - lastIdle) / totalDelta;
            }
            // The sample is stored even when no ratio was computed, so the next call has a
            // baseline.
            lastTotal = total;
            lastIdle = idle;
            lastProcess = process;
        } catch (IOException | RuntimeException e) {
            // /proc is closed to apps on some versions: the ratios keep their last values.
        }
    }

    private static String readLine(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        }
    }
}

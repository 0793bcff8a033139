package com.brivetix.app;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

/** Facts about the app process. */
public class MyApp {
    /** When the process started (wall clock, ms), or 0 where the system does not tell. */
    public static long getStartTime() {
        if (Build.VERSION.SDK_INT < 24) {
            return 0;
        }
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }
}

/*
 * Reports which activity was last brought to the front of the screen. Before API 21 it asks
 * ActivityManager for the top running task. From API 21 it replays the usage events of the last 60
 * seconds and keeps the final MOVE_TO_FOREGROUND, which needs usage access granted.
 */
package locker;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Finds the activity at the top of the screen: from the usage events of the last minute, or
 * from the running tasks before Android 5.
 */
public class ForegroundTracker {
    private final Context context;

    public ForegroundTracker(Context context) {
        this.context = context;
    }

    public ComponentName getTopComponent() {
        if (Build.VERSION.SDK_INT < 21) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            // An empty task list gives null.
            return tasks.isEmpty() ? null : tasks.get(0).topActivity;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The window reaches 60 000 ms back from now. If no app came to the front within it, the
        // result is null even though an app is showing.
        UsageEvents events = usm.queryEvents(now - 60 * 1000, now);
        ComponentName top = null;
        // One Event object is reused for every read, so no object is allocated per event.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // Later events overwrite earlier ones, so the last move to the front in the window
                // wins. String.valueOf turns a null class name into the text "null" instead of
                // failing.
                top = new ComponentName(event.getPackageName(), String.valueOf(event.getClassName()));
            }
        }
        return top;
    }
}

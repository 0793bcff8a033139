/*
 * Schedules a one-shot job that, when it runs, starts MyService with the notification-bar update
 * action. isSdkAtLeast lets callers choose this route by API level.
 */
package common;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import mobi.caldador.battery.core.MyService;

/** From Android O, a job that has the core service redraw the notification bar when a receiver may not start it. */
public class BackgroundWorker extends JobService {
    /**
     * A fixed id, so scheduling again while a job is pending replaces it instead of adding a
     * second job.
     */
    private static final int JOB_ID = 10011;

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static void start(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A zero override deadline lets the job run as soon as possible, since no other
        // constraints are set.
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, BackgroundWorker.class))
                .setOverrideDeadline(0).build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        startService(new Intent(this, MyService.class).setAction("ACTION_UPDATE_NOTIFICATION_BAR"));
        // False tells the scheduler the work is done, because the job only hands off to the
        // service.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means the job is not rescheduled if the system stops it.
        return false;
    }
}

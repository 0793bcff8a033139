/*
 * Process-wide static state for the promote library: the Application set at start, and a switch
 * that PromoteIntentService reads to skip its hourly check limit.
 */
package mobi.rendalia.promotelibrary;

import android.app.Application;

/**
 * Set up by the app at start; until then the promote receiver drops every broadcast.
 */
public class Flags {
    /**
     * Null until setApplication runs.
     */
    private static Application application;
    /** Debug door: lifts the time limits of the promote checks. */
    public static boolean disableTimeLimit = false;

    public static void setApplication(Application application) {
        Flags.application = application;
    }

    public static Application getApplication() {
        return application;
    }
}

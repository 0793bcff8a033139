/*
 * Static accessors over preferences for the last optimisation result and the estimated available
 * time.
 */
package mobi.caldador.battery.manager;

import android.content.Context;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.util.PrefsUtil;

/**
 * Keeps the last optimisation result and the available time it left, "hours,minutes".
 */
public class StatusStore {

    private static final String OPT_RESULT = "opt_result";
    private static final String AVAILABLE_TIME = "available_time";

    public static String getOptResult(Context context) {
        // Returns "0min" when no result has been saved yet.
        return PrefsUtil.getString(context, OPT_RESULT, "0min");
    }

    public static void saveOptResult(Context context, String result) {
        PrefsUtil.putString(context, OPT_RESULT, result);
    }

    public static void saveAvailableTime(String time) {
        // Unlike the result methods, this writes through MyApp's context, so callers need no
        // Context of their own.
        PrefsUtil.putString(MyApp.getContext(), AVAILABLE_TIME, time);
    }
}

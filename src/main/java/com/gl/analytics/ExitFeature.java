/*
 * Turns the exit feature on or off through FeatureFlags under "fn_exit", holds a settable activity
 * class and sends an exit back click through ActionRouter.
 */
package com.gl.analytics;

import android.app.Activity;
import android.content.Context;

public class ExitFeature {
    public static Class<? extends Activity> activityClass;

    public static boolean isEnabled() {
        return FeatureFlags.isEnabled("fn_exit");
    }

    public static void setEnabled(boolean enabled) {
        FeatureFlags.setEnabled("fn_exit", enabled);
    }

    public static Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    /**
     * Dispatches "exitBackClick" with no argument, then runs the returned result with the given
     * context; execute acts on what dispatch returned.
     */
    public static void triggerExitClick(Context context) {
        ActionRouter.getInstance()
                .dispatch("exitBackClick", null)
                .execute(context);
    }
}

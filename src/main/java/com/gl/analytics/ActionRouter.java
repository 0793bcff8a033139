/*
 * Maps an action name to an activity class at dispatch time and leaves the start to Route.execute,
 * so the decision and the launch can happen at different moments with different contexts. The
 * Route keeps the target it got at dispatch, so switching the exit feature off afterwards does not
 * stop that Route from opening the activity.
 */
package com.gl.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Turns a feature's named action into the screen that serves it: "exitBackClick" opens the exit
 * feature's activity while that feature is on. Other actions do nothing.
 */
public class ActionRouter {
    private static final ActionRouter INSTANCE = new ActionRouter();

    public static ActionRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns a Route and never null. An unknown action or a disabled exit feature gives a
     * Route with a null target, and execute treats that as a no-op.
     */
    public Route dispatch(String action, Bundle extras) {
        Class<? extends Activity> target = null;
        if ("exitBackClick".equals(action) && ExitFeature.isEnabled()) {
            target = ExitFeature.getActivityClass();
        }
        return new Route(action, target, extras);
    }

    public static class Route {
        private final String action;
        private final Class<? extends Activity> target;
        private final Bundle extras;

        Route(String action, Class<? extends Activity> target, Bundle extras) {
            this.action = action;
            this.target = target;
            this.extras = extras;
        }

        public void execute(Context context) {
            if (target == null) {
                return;
            }
            // FLAG_ACTIVITY_NEW_TASK is needed so execute can start the activity from a
            // non-activity context, such as the application context.
            Intent intent = new Intent(context, target).setAction(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startActivity(intent);
        }
    }
}

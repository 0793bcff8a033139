/*
 * Resolves a long-lived Context, so that singletons such as BoostBallManager do not hold a
 * short-lived one.
 */
package swift.mobi.dotc.boostball.utils;

import android.content.Context;

public class AppContextUtils {

    /**
     * The application context, which outlives the service or view that asks for it.
     */
    public static Context getContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}

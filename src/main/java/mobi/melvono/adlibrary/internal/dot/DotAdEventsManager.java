/*
 * Keeps one shared instance that logs each ad event and its detail, then hands both to the
 * analytics event log.
 */
package mobi.melvono.adlibrary.internal.dot;

import android.content.Context;

import mobi.caldador.battery.analytics.Analytics;
import mobi.melvono.adlibrary.internal.utils.MyLog;

/** Reports the ad events (request, fill, show, click, fail) of each slot to the app's analytics. */
public class DotAdEventsManager {
    private static DotAdEventsManager sInstance;

    private DotAdEventsManager() {
    }

    /**
     * The context is unused; the first call creates the instance and later calls return the same
     * one.
     */
    public static synchronized DotAdEventsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DotAdEventsManager();
        }
        return sInstance;
    }

    public void sendEvent(String event, String detail) {
        MyLog.d(MyLog.TAG, "event " + event + detail);
        Analytics.logEvent(event, detail, null);
    }
}

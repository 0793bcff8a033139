/*
 * Thin wrappers that send named events to Analytics with an optional value. Two device checks sit
 * alongside them: one decides whether screen changes animate, the other whether data may be
 * collected.
 */
package l;

import android.app.Activity;
import android.provider.Settings;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.util.PrefsUtil;

/** Page and click events of the cleaner screens, sent through the app's analytics. */
public class EventTracker {
    public static void track(String event) {
        Analytics.logEvent(event, null, null);
    }

    /** A screen the user leaves. */
    public static void track(Activity activity) {
        // The screen being left is identified by its simple class name as the event value, so a
        // renamed activity reports under a new value.
        Analytics.logEvent("Leave_Page", activity.getClass().getSimpleName(), null);
    }

    public static void trackValue(String event, String value) {
        Analytics.logEvent(event, value, null);
    }

    /** Back from a screen: tracked, then the screen closes. */
    public static void handleBack(Activity activity) {
        track(activity);
        activity.finish();
    }

    /** Screen changes animate unless the system's transition animations are off. */
    public static boolean useTransitionAnimation() {
        // A missing setting reads as 1, so animations default to on, and only a scale of exactly 0
        // turns them off.
        return Settings.Global.getFloat(MyApp.getContext().getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 1f) > 0;
    }

    /** Data may be fetched and sent once the user accepted the terms. */
    public static boolean canTrack() {
        // Reads false until the agreement flag has been stored, so tracking is refused before the
        // user accepts.
        return PrefsUtil.getBoolean(MyApp.getContext(), "access_user_agreement", false);
    }
}

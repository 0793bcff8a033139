package mobi.caldador.battery.analytics;

import mobi.caldador.battery.util.Logger;

/**
 * The app's one analytics wrapper.
 */
public class Analytics {

    public static void logEvent(String category, String action, Long value) {
        Logger.log("Analytics", category + " " + action + " " + value);
    }
}

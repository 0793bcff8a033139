/*
 * Sends named app events to the analytics SDK, all under one fixed category.
 */
package mobi.caldador.battery.analytics;

import com.gl.analytics.AnalyticsSdk;

/**
 * The app's one analytics wrapper: each event goes to the bundled stat SDK under the app's
 * category, the name as its action and the label as its label.
 */
public class Analytics {

    private static final String CATEGORY = "battery";

    /**
     * A null value is passed on as null, and any other value is sent as its decimal string, so 42L
     * becomes "42". The last two SDK arguments are always null.
     */
    public static void logEvent(String name, String label, Long value) {
        AnalyticsSdk.sendEvent(CATEGORY, name, label, value == null ? null : String.valueOf(value), null, null);
    }
}

// Stand-in for the monsdk ad SDK's click reporter: logs the click it would report.
package sdk;

import android.util.Log;

public class AdReporter {
    public static void reportAdClick(boolean backButtonSkipped, String slotId) {
        Log.d("AdReporter", "ad click on slot " + slotId + ", back button skipped " + backButtonSkipped);
    }
}

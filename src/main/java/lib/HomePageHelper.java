/*
 * Stores the calling activity's class in CleanerFeature.activityClass, replacing any class stored
 * before.
 */
package lib;

import android.app.Activity;
import android.os.Bundle;

import com.gl.analytics.CleanerFeature;

/** Makes a screen the cleaner's home, the one the cleaner feature opens. */
public class HomePageHelper {
    public static void open(Activity activity, int page, Bundle extras) {
        CleanerFeature.activityClass = activity.getClass();
    }
}

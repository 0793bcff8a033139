/*
 * Builds the store page address by appending this app's package name as the id parameter.
 */
package mobi.caldador.battery.util;

import android.content.Context;

/**
 * Links to this app's store page.
 */
public class MarketUtil {

    public static String getRatingUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}

/*
 * dip2px scales dp by the display density and rounds to the nearest pixel: 10dp at density 2.625
 * gives 26.25 + 0.5 = 26.75, cut to 26.
 */
package mobi.caldador.battery.util;

import android.content.Context;

/**
 * Converts between dp and pixels; the screen width.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * A centered white-on-blue text view. Its text comes from the entity's string resource or, when
 * textRes is 0, from the general guide string with the app name inserted. The getters give a size
 * and an offset in pixels, derived from screen density, for the caller to place the view.
 */
package sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

import mobi.caldador.battery.R;

/** The guide shown near the bottom of a settings page: which switch to turn on. */
public class GuideView extends TextView {
    private final DisplayMetrics metrics;

    public GuideView(Context context, PermissionManager.PermissionTipsEntity entity) {
        super(context);
        metrics = context.getResources().getDisplayMetrics();
        setText(entity.textRes != 0 ? context.getString(entity.textRes)
                : context.getString(R.string.monsdk_permission_guide, context.getString(R.string.app_name)));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xDD1565C0);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
    }

    private int dp(int value) {
        // Converts dp to pixels and drops any fraction; at density 2.0, 12 dp becomes 24 px.
        return (int) (value * metrics.density);
    }

    public int getGuidView() {
        // 96 dp, for example 288 px at density 3.
        return dp(96);
    }

    public int getGuideWidth() {
        // Screen width less 32 dp; at density 3 a 1080 px screen gives 1080 - 96 = 984 px.
        return metrics.widthPixels - dp(32);
    }

    public int getGuideY() {
        return dp(48);
    }
}

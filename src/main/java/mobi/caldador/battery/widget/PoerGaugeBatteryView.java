/*
 * An ImageView that picks one of five battery images for a level and hands the update to a
 * LevelUpdater. That updater is posted on a Handler bound to the thread that created the view.
 * animateTo drives the level with a ValueAnimator whose frames go to LevelAnimationListener.
 */
package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import mobi.caldador.battery.R;

public class PoerGaugeBatteryView extends ImageView {

    int batteryImage;
    private Handler handler = new Handler();
    private int batteryLevel;
    private boolean locked = false;

    public PoerGaugeBatteryView(Context context) {
        super(context);
    }


    public PoerGaugeBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoerGaugeBatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The stored level changes only while locked is false, but the image is always chosen from the
     * argument. 10 or less, or above 100, gives empty; 11–35 gives low, 36–65 half, 66–90 ample
     * and 91–100 full.
     */
    public void setBatteryLevel(int level) {
        if (!locked)
            this.batteryLevel = level;
        batteryImage = R.mipmap.power_gauge_battery_empty;
        if (level > 10 && level <= 35) {
            batteryImage = R.mipmap.power_gauge_battery_low;
        } else if (level > 35 && level <= 65) {
            batteryImage = R.mipmap.power_gauge_battery_half;
        } else if (level > 65 && level <= 90) {
            batteryImage = R.mipmap.power_gauge_battery_ample;
        } else if (level > 90 && level <= 100) {
            batteryImage = R.mipmap.power_gauge_battery_full;
        }
        handler.post(new LevelUpdater(this));
    }

    public void animateTo(int level, long duration, long delay) {
        ValueAnimator animator = ValueAnimator.ofInt(level);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new LevelAnimationListener(this));
        animator.start();
    }


}

/*
 * Shows a remaining time as hours and minutes in two TextViews from an inflated layout.
 * setRemainder splits a minute count into hours and minutes. setRemainderTime posts a
 * RemainderPostRunnable carrying them to a Handler, so the update runs later on that handler's
 * Looper thread.
 */
package swift.mobi.dotc.boostball.widget.animations;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import swift.mobi.dotc.boostball.R;

public class PowerGaugeRemainderView extends LinearLayout {
    TextView hourView;
    TextView minuteView;
    /**
     * Bound to the Looper of the thread that constructs this view.
     */
    private Handler handler = new Handler();

    public PowerGaugeRemainderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * This constructor skips initViews, so nothing is inflated and hourView and minuteView stay
     * null.
     */
    public PowerGaugeRemainderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_boost_power_gauge_time_view, null);
        hourView = (TextView) view.findViewById(R.id.tvRemainder_h);
        minuteView = (TextView) view.findViewById(R.id.tvRemainder_m);
        addView(view);
    }

    /**
     * Returns [hours, minutes]: 135 gives [2, 15], and 0 or less gives [0, 0].
     */
    private List<Integer> splitTime(int totalMinutes) {
        int h = 0;
        int m = 0;

        List<Integer> remainders = new ArrayList<>();

        if (totalMinutes > 0) {
            h = totalMinutes / 60;
            m = totalMinutes % 60;
        }
        remainders.add(h);
        remainders.add(m);
        return remainders;
    }

    /**
     * Expects at least two entries, hours first; the view changes only when the posted runnable
     * runs.
     */
    public void setRemainderTime(List<Integer> remainderHM) {
        int h = remainderHM.get(0);
        int m = remainderHM.get(1);
        handler.post(new RemainderPostRunnable(this, h, m));
    }

    public void setRemainder(int totalRemainder) {
        // Negative values are ignored and leave the shown time as it was; 0 passes and yields 0 h
        // 0 m.
        if (totalRemainder >= 0) {
            List<Integer> remainderHM = splitTime(totalRemainder);
            setRemainderTime(remainderHM);
        }
    }
}

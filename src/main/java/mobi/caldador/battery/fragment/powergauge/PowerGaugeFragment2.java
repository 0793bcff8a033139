package mobi.caldador.battery.fragment.powergauge;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.caldador.battery.R;
import mobi.caldador.battery.widget.PoerGaugeBatteryView;
import mobi.caldador.battery.widget.PowerGaugeDialView;
import mobi.caldador.battery.widget.PowerGaugeRemainderView;

/**
 * Plays the power gauge once: the dial, the battery image and the remaining time climb to the
 * given level and minutes while the gauge slides from one offset to the other, and the listener
 * follows the run.
 */
public class PowerGaugeFragment2 extends Fragment implements ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener {

    private static final long DURATION = 3000L;
    private static final long DELAY = 50L;

    private PowerGaugeListener listener;
    private ValueAnimator animator;
    private View gaugeLayout;

    public static PowerGaugeFragment2 newInstance(float fromY, float toY, int level, int remainderMinutes) {
        Bundle args = new Bundle();
        args.putFloat("fromY", fromY);
        args.putFloat("toY", toY);
        args.putInt("level", level);
        args.putInt("remainder", remainderMinutes);
        PowerGaugeFragment2 fragment = new PowerGaugeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PowerGaugeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_power_gauge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        int level = args.getInt("level");
        gaugeLayout = view.findViewById(R.id.layout_gauge);
        ((PowerGaugeDialView) view.findViewById(R.id.power_gauge_view)).animateProgress(level, DURATION, DELAY);
        ((PoerGaugeBatteryView) view.findViewById(R.id.iv_power_pauge)).animateTo(level, DURATION, DELAY);
        ((PowerGaugeRemainderView) view.findViewById(R.id.remainderview))
                .animateRemainder(args.getInt("remainder"), DURATION, DELAY);
        animator = ValueAnimator.ofFloat(args.getFloat("fromY"), args.getFloat("toY"));
        animator.setDuration(DURATION);
        animator.setStartDelay(DELAY);
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.start();
    }

    /** Stops the run without telling the listener. */
    public void release() {
        listener = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        gaugeLayout.setTranslationY((Float) animation.getAnimatedValue());
        if (listener != null) {
            listener.onAnimationUpdate(animation.getAnimatedFraction());
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (listener != null) {
            listener.onAnimationStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (listener != null) {
            listener.onAnimationCancel();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

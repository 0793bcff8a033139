/*
 * A LinearLayout that shows a remaining time as separate hour and minute text views, taken from an
 * inflated layout. setRemainder splits a minute total into hours and minutes with computeTimeParts
 * and passes them to setRemainderTime. setRemainderTime posts an UpdateTimeTask on the view's
 * Handler with those two numbers. animateRemainder instead drives a ValueAnimator whose updates go
 * to an AnimationUpdateListener for this view.
 */
package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.R;

public class PowerGaugeRemainderView extends LinearLayout {
	TextView hourView;
	TextView minuteView;

	/**
	 * Created with no Looper argument, so it is bound to the looper of the thread that constructs
	 * the view, and posted tasks run there.
	 */
	private Handler handler = new Handler();

	public PowerGaugeRemainderView(Context context) {
		super(context);
		initView(context);
	}

	public PowerGaugeRemainderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PowerGaugeRemainderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent and then added as the only child, so the layout's root is
		// nested inside this LinearLayout.
		View rootView = inflater.inflate(R.layout.layout_power_gauge_time_view, null);
		hourView = (TextView)rootView.findViewById(R.id.tvRemainder_h);
		minuteView = (TextView)rootView.findViewById(R.id.tvRemainder_m);
		addView(rootView);
	}

	/**
	 * Returns [hours, minutes]. For example, 135 gives 135 / 60 = 2 and 135 % 60 = 15, so [2, 15].
	 * Zero or negative input gives [0, 0].
	 */
	private List<Integer> computeTimeParts(int minute) {
		List<Integer> parts = new ArrayList<Integer>();
		int hour;
		if (minute > 0) {
			hour = minute / 60;
			minute = minute % 60;
		} else {
			hour = 0;
			minute = 0;
		}
		parts.add(hour);
		parts.add(minute);
		return parts;
	}
	/**
	 * Expects at least two elements, with the hour at index 0 and the minute at index 1, as
	 * computeTimeParts builds them.
	 */
	public void setRemainderTime(List<Integer> remainderTime){
		int hour = remainderTime.get(0);
		int minute = remainderTime.get(1);

		handler.post(new UpdateTimeTask(this, hour, minute));
	}

	public void setRemainder(int remainderMinute){
		// Negative totals are ignored, so the shown time is left unchanged.
		if (remainderMinute >= 0)
		setRemainderTime(computeTimeParts(remainderMinute));
	}

	public void animateRemainder(int remainderMinute, long duration, long deley) {
		// Negative totals are clamped to 0 before animating.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(remainderMinute > 0 ?  remainderMinute :0);
		valueAnimator.setDuration(duration);
		valueAnimator.setStartDelay(deley);
		valueAnimator.addUpdateListener(new AnimationUpdateListener(this));
		valueAnimator.start();
	}

}

/*
 * Hosts an inflated layout holding an AnimObjPowerIntoView, an AnimObjPowerWhewObjView and an
 * AnimObjPowerGaugeDialView. It hides the first two, sets the gauge to type 0, and hands the gauge
 * and whew views to the PowerAnimController returned by getInstance. setProgress forwards to the
 * gauge. startTimer runs a 100-second animator whose RotationAnimatorListener receives this view.
 */
package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import mobi.caldador.battery.R;
import mobi.caldador.battery.util.PowerAnimController;

public class AnimObjPowerRotationView extends RelativeLayout {

	PowerAnimController controller;
	private ValueAnimator animator;

	public AnimObjPowerRotationView(Context context) {
        super(context);
        init(context);
    }

    public AnimObjPowerRotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimObjPowerRotationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.layout_power_rotation_anim, null);
		addView(v);
		bindViews(v);
	}
	
	public void setProgress(int progress){
		gaugeView.setProcess(progress);
	}

	public void startTimer(){
		// A single value of 0 means the animated value never changes. The animator serves only as
		// a 100 s timer for the listener's lifecycle callbacks.
		animator = ValueAnimator.ofInt(0);
		animator.setDuration(1000 * 100);

		animator.addListener(new RotationAnimatorListener(this));

		animator.start();
	}
	
	AnimObjPowerGaugeDialView gaugeView;
	AnimObjPowerIntoView intoView;
	AnimObjPowerWhewObjView whewView;

	private void bindViews(View v) {
		// The casts require the views with these ids in layout_power_rotation_anim to be of these
		// classes.
		intoView = (AnimObjPowerIntoView) v.findViewById(R.id.intoview);
		whewView = (AnimObjPowerWhewObjView) v.findViewById(R.id.power_whew_view);
		gaugeView = (AnimObjPowerGaugeDialView) v.findViewById(R.id.power_gauge_view);

		gaugeView.setViewType(0);
		whewView.setVisibility(View.INVISIBLE);
		intoView.setVisibility(View.INVISIBLE);

		controller = PowerAnimController.getInstance();
		controller.setGaugeView(gaugeView);
		controller.setWhewView(whewView);
	}
}

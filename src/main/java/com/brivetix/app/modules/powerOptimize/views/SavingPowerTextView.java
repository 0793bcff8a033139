/*
 * A text view that draws exactly as AppCompatTextView does, except that when it is removed from
 * its window it cancels its animator, provided one is set and still running.
 */
package com.brivetix.app.modules.powerOptimize.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SavingPowerTextView extends AppCompatTextView{


	private static int count = 0;
	private ValueAnimator animator;

	public SavingPowerTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr)
	{

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// Cancelling on detach keeps a running animator from updating a view that is no longer
		// shown, and the null check covers the case where no animator was assigned.
		if (animator != null && animator.isRunning())
		{
			animator.cancel();
		}
	}
}

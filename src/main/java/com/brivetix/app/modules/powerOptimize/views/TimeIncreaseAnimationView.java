/*
 * Draws a duration as an hour value, an "H" label, a minute value and a "MIN" label, each in its
 * own paint. Colours, text sizes, starting values and the layout mode come from styled attributes
 * at construction. The setters reject out-of-range values and redraw. onDraw then picks a dynamic
 * or a fixed horizontal layout.
 */
package com.brivetix.app.modules.powerOptimize.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.gl.analytics.DisplayUtils;
import com.gl.analytics.ResourceIds;

import mobi.caldador.battery.R;

public class TimeIncreaseAnimationView extends View{

	private int hours;

	private int minutes;

	private int contentWidth;

	private int contentHeight;

	private int hoursColor;

	private int unitColor;

	private int valueTextSize;

	private int unitTextSize;

	/**
	 * When true, each label follows the text before it directly; when false, every value reserves
	 * two digit slots so the labels keep fixed x positions.
	 */
	boolean dynamicLayout;
	private float digitWidth;
	private float unitWidth;
	private Paint unitPaint;
	private float minWidth;

	private Paint valuePaint;

	public TimeIncreaseAnimationView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		initFromAttributes(attrs, defStyleAttr);
	}

	private void initFromAttributes(AttributeSet attrs, int defStyleAttr)
	{
		valuePaint = new Paint();
		valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
		unitPaint = new Paint();
		valuePaint.setAntiAlias(true);
		unitPaint.setAntiAlias(true);
		unitPaint.setTextAlign(Paint.Align.LEFT);
		valuePaint.setTextAlign(Paint.Align.LEFT);

		// Index 0 and 1 supply the colours, 2 and 3 the text sizes, 4 and 5 the starting hours and
		// minutes, and 7 the layout mode; missing entries fall back to the given defaults.
		TypedArray a =
				getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.TimeIncreaseView, defStyleAttr, 0);

		hoursColor = a.getColor(0,
				getResources().getColor(R.color.a1));
		unitColor = a.getColor(1,
				getResources().getColor(R.color.a2));

		valueTextSize = a.getDimensionPixelSize(2,
				DisplayUtils.dpToPx(getContext(), 30));
		unitTextSize = a.getDimensionPixelSize(3,
				DisplayUtils.dpToPx(getContext(), 5));

		dynamicLayout = a.getBoolean(7, false);

		// Passing the value through the setter applies its range check, so an out-of-range
		// attribute leaves hours at 0.
		setHours(a.getInteger(4, 0));

        setMin(a.getInteger(5, 0));

		a.recycle();

		valuePaint.setColor(hoursColor);
		unitPaint.setColor(unitColor);
				valuePaint.setTextSize(valueTextSize);
		unitPaint.setTextSize(unitTextSize);
		// Four digit widths plus "HMIN" in the unit paint is the widest fixed layout; with digits
		// of 20 px and "HMIN" of 40 px, the minimum width is 120 px.
		minWidth = valuePaint.measureText("0000") + unitPaint.measureText("HMIN");
		setMinimumWidth((int) minWidth);
		// digitWidth serves as the width of every digit slot, and half of it is the offset of the
		// text baseline below the vertical centre.
		digitWidth = valuePaint.measureText("0");
		unitWidth = unitPaint.measureText("H");
	}


	/**
	 * Values outside 0 to 99 are ignored, and the previous value stays; for example, setHours(100)
	 * changes nothing.
	 */
	public void setHours(int hours)
	{
		if (hours >= 0 && hours < 100)
		{
			this.hours = hours;
			invalidate();
		}
	}

	/**
	 * Only 0 to 59 is accepted; other values leave minutes unchanged.
	 */
	public void setMin(int min)
	{
		if (min >= 0 && min < 60)
		{
			this.minutes = min;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();

		contentWidth = getWidth() - paddingLeft - paddingRight;
		contentHeight = getHeight() - paddingTop - paddingBottom;
		if (dynamicLayout)
		{
			drawDynamic(canvas);
		}
		else
		{
			drawFixed(canvas);
		}
	}

	/**
	 * With digits of 20 px, "H" of 10 px, 5 hours and 30 minutes, this draws hours at 0, "H" at
	 * 20, minutes at 30 and "MIN" at 70.
	 */
	private void drawDynamic(Canvas canvas)
	{
		int hourUnitX;
		if (hours >= 10)
		{
			canvas.drawText(hours + "", 0, getHeight()/2 + digitWidth/2, valuePaint);
			hourUnitX = (int) (0 + digitWidth * 2);
		}
		else
		{
			canvas.drawText(hours + "", 0, getHeight()/2 + digitWidth/2, valuePaint);
			hourUnitX = (int) (0 + digitWidth);
		}
		canvas.drawText("H", hourUnitX, getHeight()/2 +  digitWidth / 2, unitPaint);

		int minutesX = (int) (hourUnitX + unitWidth);

		int minuteUnitX;
		if (minutes >= 10)
		{
			canvas.drawText(minutes + "", minutesX, getHeight()/2 + digitWidth/2, valuePaint);
			minuteUnitX = (int) (minutesX + digitWidth * 2);
		}
		else
		{
			canvas.drawText(minutes + "", minutesX, getHeight()/2 + digitWidth/2, valuePaint);
			minuteUnitX = (int) (minutesX + digitWidth);
		}
		canvas.drawText("MIN", minuteUnitX, getHeight()/2 + digitWidth/2, unitPaint);
		canvas.save();
	}

	/**
	 * One-digit hours shift right by one slot so "H" always sits at 2·digitWidth; one-digit
	 * minutes also shift by one slot, and "MIN" always sits at 4·digitWidth + unitWidth, which is
	 * 90 px with 20 px digits and a 10 px "H".
	 */
	private void drawFixed(Canvas canvas)
	{
		if (hours >= 10)
		{
			canvas.drawText(hours + "", 0, getHeight()/2 + digitWidth/2, valuePaint);
		}
		else
		{
			canvas.drawText(hours + "", digitWidth, getHeight()/2 +  digitWidth / 2, valuePaint);
		}
		canvas.drawText("H", digitWidth * 2, getHeight()/2 +  digitWidth / 2, unitPaint);
		if (minutes >= 10)
		{
			canvas.drawText(minutes + "", digitWidth * 2 + unitWidth, getHeight()/2 + digitWidth/2, valuePaint);
		}
		else
		{
			canvas.drawText(minutes + "", digitWidth * 3 + unitWidth * 1, getHeight()/2 + digitWidth/2, valuePaint);
		}
		canvas.drawText("MIN", digitWidth * 4 + unitWidth, getHeight()/2 + digitWidth/2, unitPaint);
		canvas.save();
	}
}

/*
 * A square power-gauge dial: a ring of 120 inner ticks, a ring of 100 outer ticks, a filled centre
 * circle and a moving indicator dot, all drawn in onDraw by rotating the canvas around (centerX,
 * centerX). The ratio process/max decides how many ticks count as confirmed and get a colour
 * gradient; the rest form an unconfirmed window. The window position and the glow come from
 * package-visible fields (startPosition, arcPosition, startArc, startTick, alpha). startAnimation
 * starts four animators whose update listeners receive this view, and stopAnimation cancels them.
 */
package swift.mobi.dotc.boostball.widget.animations;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import swift.mobi.dotc.boostball.ColorRes;
import swift.mobi.dotc.boostball.StyleableRes;
import swift.mobi.dotc.boostball.utils.DensityUtils;

public class AnimObjPowerGaugeDialView extends View {
	private ValueAnimator sweepAnimator;
	private ValueAnimator processAnimator;
	private ValueAnimator dotAnimator;
	private ValueAnimator tickAnimator;
	float startPosition;//刻度的开始位置
	int startOffset;
	int startArc;
	int startTick;
	int arcPosition;
	/**
	 * When true, the draw methods use the lead-in phases. drawTicks and drawOuterTicks set their
	 * flag to false on reaching the final phase, and startAnimation sets both back to true.
	 */
	boolean tickRunning = true;
	boolean arcRunning = true;
	int targetProgress;
	int process;
	float alpha;
	private float density;
	private float scale;
	private final String tag = "AnimObjPowerGaugeDialView";
	private int baseColor;
	private int confirmColor;
	private int dialHeight;
	private int dialWidth;
	private int centerX;
	private int max;
	private TextPaint textPaint;
	private Paint paint;
	private Paint tickPaint;
	/**
	 * Length in ticks of each lead-in phase: tickStep for drawOuterTicks, dotStep for drawTicks.
	 * startAnimation adds twice each value to the dot and tick animator ranges.
	 */
	private int tickStep = 10;
	private int dotStep = 12;
	private final int minValue = 0;
	private final int step = 1;
	int repeatCount = 1;
	private final int sweepDuration = 1000;
	private final int dotMargin = 20;
	private final float innerRatio = 0.6f;
	private final float minGlow = 0.05f;

	/**
	 * Only type 1 draws the indicator dot; any other value skips it.
	 */
	private int viewType = 1;
 
	public AnimObjPowerGaugeDialView(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	public AnimObjPowerGaugeDialView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public AnimObjPowerGaugeDialView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(attrs, defStyleAttr);
		updateScale();

	}

	public void setViewType(int type){
		viewType = type;
	}


	/**
	 * Compares the current width and height with a 768×1280 reference and keeps the smaller ratio.
	 */
	private void updateScale() {
		DisplayMetrics metrics = new DisplayMetrics();
		scale = Math.min(getWidth() / 768f, getHeight()
				/ 1280f);
	}

	/**
	 * Both paints need anti-aliasing for smooth ticks. The styled attributes supply the two
	 * colours, max (default 100) and the starting process (default 0). The TypedArray must be
	 * recycled after reading and before anything else uses it.
	 */
	private void initAttributes(AttributeSet attrs, int defStyle) {
		paint = new Paint();
		tickPaint =new Paint();
		paint.setAntiAlias(true);
		tickPaint.setAntiAlias(true);

		// Load attributes
		final TypedArray attributes = getContext().obtainStyledAttributes(
				attrs, StyleableRes.PowerGaugeDialView, defStyle, 0);

		baseColor = attributes.getColor(
				StyleableRes.PowerGaugeDialView_baseColor, this
						.getResources().getColor(ColorRes.batteryViewBaseColor));

		confirmColor = attributes.getColor(
				StyleableRes.PowerGaugeDialView_confirmColor, this
						.getResources().getColor(ColorRes.batteryViewConfirColor));

		max = attributes.getInteger(
				StyleableRes.PowerGaugeDialView_max, 100);

		process = attributes.getInteger(
				StyleableRes.PowerGaugeDialView_process, 0);
		attributes.recycle();

		textPaint = new TextPaint();
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.LEFT);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldWidth, int oldh) {
		super.onSizeChanged(w, h, oldWidth, oldh);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * When both sides are AT_MOST, as with wrap_content, the view is 214dp square. If only one
	 * side is AT_MOST, that side gets 214dp and the other keeps its spec size. Otherwise the
	 * result from super stands.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = DensityUtils.dip2px(getContext(), 214);
		int height = DensityUtils.dip2px(getContext(), 214);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		if (modeWidth == MeasureSpec.AT_MOST
				&& modeHeight == MeasureSpec.AT_MOST) {
			setMeasuredDimension(width, height);
		} else if (modeWidth == MeasureSpec.AT_MOST) {
			setMeasuredDimension(width, sizeHeight);
		} else if (modeHeight == MeasureSpec.AT_MOST) {
			setMeasuredDimension(sizeWidth, height);
		}
	}

	/**
	 * Geometry is recomputed on every frame, so size or padding changes apply without extra hooks.
	 * The indicator is drawn first and the circle over it. Both tick rings draw last because
	 * drawOuterTicks writes startOffset and drawTicks reads it. Example: process 40 with max 100
	 * gives a realProcess of 0.4.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();
		density = (float) this.getWidth() / 768;
		dialWidth = this.getWidth() - paddingLeft - paddingRight;
		dialHeight = this.getHeight() - paddingTop - paddingBottom;
		centerX = this.getWidth() / 2;
		float realProcess = (float) process / max;
		drawIndicator(realProcess, canvas);
 		drawBackgroundCircle(canvas);
		drawTicks(baseColor, realProcess, canvas);
		drawOuterTicks(baseColor, realProcess, canvas);
	}

	/**
	 * The dot sits at 0.67 of the half-width from the centre, rotated by the gap between
	 * startPosition and progress, wrapped into 0..1. For startPosition 0.2 and progress 0.4, the
	 * offset is -0.2+1=0.8, so the rotation is 0.8×360+3.6=291.6°. Above an alpha of 0.1 it is
	 * drawn as a stretched oval instead of a circle.
	 */
	private void drawIndicator(float process, Canvas canvas) {
		switch (viewType) {
		case 1:
			int ySpace = 10;
			int xSpace = 10;
			canvas.save();
			float offsetPosition;
			//画出刻度上的光点
			if (process <= startPosition) {
				offsetPosition = startPosition - process;
			} else {
				offsetPosition = startPosition - process + 1;
			}
			tickPaint.setColor(confirmColor);
			canvas.rotate(360 * offsetPosition+3.6f, centerX, centerX);
			float top = centerX - (float)((dialWidth/2)*0.67);
			float left = centerX;
			float hLength =(float) ((dialWidth/2)*0.03);
			if(alpha > 0.1){
				canvas.drawOval(new RectF(left,
						top - ySpace,
						left+ hLength*2+ xSpace, top + hLength*2 - 15), tickPaint);	
			}else{
				canvas.drawCircle(centerX, centerX
						- (float) ((dialWidth / 2) * 0.67),
						(float) ((dialWidth / 2) * 0.03), tickPaint);
			}
			canvas.restore();
			break;
		}
 	}

	/**
	 * Values above max or at or below zero are ignored with no change. An accepted value sets both
	 * the target and the drawn progress and asks for a redraw.
	 */
	public void setProcess(int process) {
		if (process > max || process <= 0)
			return;

		this.targetProgress = process;
		this.process = process;
		invalidate();

	}

	/**
	 * The radius is 0.6 of the half-width, and the half-width is computed with integer division.
	 */
	private void drawBackgroundCircle(Canvas canvas) {
		canvas.save();
		paint.setColor(confirmColor);
		canvas.drawCircle(centerX, centerX, (float) ((dialWidth / 2) * 0.6), paint);
		canvas.restore();
	}

	/**
	 * The loop rotates 3° per step, so 120 steps cover 360°. Each tick is drawn at the top of the
	 * rotated canvas, between 0.2 and 0.23 of the half-width below the top edge. flag 1 marks a
	 * tick inside the unconfirmed window. flag 0 marks a confirmed tick, which is coloured by its
	 * place in the run of confirmed ticks.
	 */
	private void drawTicks(int baseColor, float process, Canvas canvas) {
		canvas.save();
		paint.setStrokeWidth(2f);
		paint.setColor(baseColor);
		tickPaint.setStrokeWidth(2f);
		tickPaint.setColor(confirmColor);
		// With a progress of 0.25, 30 ticks are used and 90 are unconfirmed.
		float unconfirmTick = 120 - 120 * process;
		float used = 120 * process;
		int incr = 1;
		int flag;
		for (int i = 1; i <= 120; i++) {
			canvas.rotate(3.0F, centerX, centerX);
			// Phase 1 (arcPosition ≤ dotStep) puts the window just after arcPosition. Phase 2,
			// while arcPosition < 2×dotStep, slides it back by arcPosition−dotStep. Phase 3 places
			// it by startArc and wraps it past tick 120.
			if (arcRunning && arcPosition <= dotStep) {
				if ((i > arcPosition) && (i < arcPosition + unconfirmTick)) {
					flag = 1;
				} else {
					flag = 0;
				}
			} else if (arcRunning && dotStep - (arcPosition - dotStep) > 0) {
				if ((i > dotStep - (arcPosition - dotStep))
						&& (i < dotStep + unconfirmTick
								- (arcPosition - dotStep))) {
					flag = 1;
				} else {
					flag = 0;
				}
			} else {
				// Example: 90 unconfirmed ticks and a startArc of 20 make flag 1 for i>100 or
				// i<70, which leaves ticks 70 through 100 confirmed. When startArc exceeds
				// unconfirmTick, the second branch keeps the window inside the last startArc
				// ticks.
				if (unconfirmTick - startArc >= 0) {

					arcRunning = false;
					if (i > 120 - startArc) {
						flag = 1;
					} else if (i < unconfirmTick - startArc) {
						flag = 1;
					} else {
						flag = 0;
					}
				} else {
					arcRunning = false;
					if (i <= 120 - startArc) {
						flag = 0;
					} else if (i < 120 - (startArc - unconfirmTick)) {
						flag = 1;
					} else {
						flag = 0;
					}
				}
			}
			// The rectangle's opacity is 155×alpha. Its RGB moves from the ring colour toward the
			// track colour in proportion to alpha and to incr/used. For example, with alpha 0.5
			// and a fraction of 1, red is 255−(int)22.5=233, green is 208−19=189 and blue is
			// 30+5=35.
			if (flag == 0) {
				if ((incr >= 120 - startArc) && (startArc > unconfirmTick)) {
					float color = redRange * alpha * incr / used;
					int color1 = ringRed - (int) (color);
					color = greenRange * alpha * incr / used;
					int color2 = ringGreen - (int) (color);
					color = blueRange * alpha * incr / used;
					int color3 = ringBlueBase + (int) (color);
					tickPaint.setARGB((int) (155 * alpha), color1, color2,
							color3);
					canvas.drawRect(centerX, (float) ((dialWidth / 2) * 0.2),
							centerX + 20, (float) ((dialWidth / 2) * 0.23),
							tickPaint);
				} else if (incr < (120 - startArc) && (startArc > unconfirmTick)) {
					float percent = 1 - (incr - (startArc - unconfirmTick))
							/ used;
					float color = alpha * redRange * percent;
					int color1 = ringRed - (int) (color);
					color = alpha * greenRange * percent;
					int color2 = ringGreen - (int) (color);
					color = alpha * blueRange * percent;
					int color3 = ringBlueBase + (int) (color);
					tickPaint.setARGB((int) (alpha * 155), color1, color2,
							color3);
					canvas.drawRect(centerX, (float) ((dialWidth / 2) * 0.2),
							centerX + 20, (float) ((dialWidth / 2) * 0.23),
							tickPaint);
				} else {
					float percent = 1 - incr / used;
					float color = alpha * redRange * percent;
					int color1 = ringRed - (int) (color);
					color = alpha * greenRange * percent;
					int color2 = ringGreen - (int) (color);
					color = alpha * blueRange * percent;
					int color3 = ringBlueBase + (int) (color);
					tickPaint.setARGB((int) (alpha * 155), color1, color2,
							color3);
					canvas.drawRect(centerX, (float) ((dialWidth / 2) * 0.2),
							centerX + 20, (float) ((dialWidth / 2) * 0.23),
							tickPaint);
				}
				// For alpha between 0.05 and 0.8, a line is drawn over the rectangle, with an
				// opacity of 255×(1−alpha), shifted from the tick colour toward the tail colour.
				// At alpha 0.05 or less, a solid idle-coloured line is drawn instead. startOffset
				// is written only by drawOuterTicks, so the call order in onDraw matters here.
				if (alpha > 0.05f) {
					if (alpha < 0.8) {
						if (incr <= startOffset && startOffset <= used) {
							float diff = used - (startOffset - incr);
							int r = tickRed
									+ (int) (redDelta * alpha * diff / used);
							int g = tickGreen
									+ (int) (greenDelta * alpha * diff / used);
							int b = tickBlue
									+ (int) (blueDelta * alpha * diff / used);
							float p = 1 - alpha;
							tickPaint.setARGB((int) (255 * p), r, g, b);
							canvas.drawLine(centerX, (float) ((dialWidth / 2) * 0.2),
									centerX, (float) ((dialWidth / 2) * 0.23),
									tickPaint);
						} else {
							if (startOffset <= used) {
								int diff = (incr - startOffset);
								int r = tickRed + (int) (redDelta * alpha * diff / used);
								int g = tickGreen + (int) (greenDelta * alpha * diff / used);
								int b = tickBlue + (int) (blueDelta * alpha * diff / used);
								float p = 1 - alpha;
								tickPaint.setARGB((int) (255 * p), r, g, b);
								canvas.drawLine(centerX, (float) ((dialWidth / 2) * 0.2),
										centerX, (float) ((dialWidth / 2) * 0.23),
										tickPaint);	
							} else {
								int diff = incr;
								int r = tickRed
										+ (int) (redDelta * alpha * diff / used);
								int g = tickGreen
										+ (int) (greenDelta * alpha * diff / used);
								int b = tickBlue
										+ (int) (blueDelta * alpha * diff / used);
								float p = 1 - alpha;
								tickPaint.setARGB((int) (255 * p), r, g, b);
 								canvas.drawLine(centerX, (float) ((dialWidth / 2) * 0.2),
										centerX, (float) ((dialWidth / 2) * 0.23),
										tickPaint);
							}
						}
					}

				} else {
					tickPaint.setARGB(255, idleRed, idleGreen, idleBlue);
					canvas.drawLine(centerX, (float) ((dialWidth / 2) * 0.2),
							centerX, (float) ((dialWidth / 2) * 0.23),
							tickPaint);
				}
				// incr counts the confirmed ticks drawn. It is capped at the integer part of used,
				// so the gradient fraction incr/used stays at or below 1.
				incr++;
				if (incr > (int) used) {
					incr = (int) used;
				}
			} else {

				// Unconfirmed ticks are only visible as base-colour lines while the glow is at or
				// below 0.05.
				if (alpha <= 0.05f) {
					canvas.drawLine(centerX, (float) ((dialWidth / 2) * 0.2),
							centerX, (float) ((dialWidth / 2) * 0.23), paint);
				}
			}
		}
		canvas.restore();
	}

	/**
	 * 刻度线的处理
	 */
	private void drawOuterTicks(int baseColor, float process, Canvas canvas) {
		// The loop makes 100 steps of 3.6°, giving a full turn. Each tick runs from the top edge
		// down to 0.1 of the half-width. Alpha widens the unconfirmed window by up to 10 ticks.
		// The same flag meaning and colour scheme as in drawTicks apply, but totalTicks is the
		// confirmed count.
		canvas.save();
		paint.setStrokeWidth(4f);
		paint.setColor(baseColor);
		tickPaint.setColor(confirmColor);
		tickPaint.setStrokeWidth(4f);
		float unconfirmTick = 100 - 100 * process;
		unconfirmTick = this.alpha * 10 + unconfirmTick;
		int flag;
		int incr = 1;
		float totalTicks = 100 * process;
		for (int i = 1; i <= 100; i++) {
			canvas.rotate(3.6f, centerX, centerX);
			// Phase 1 runs while startTick < tickStep. Phase 2 runs while startTick < 2×tickStep,
			// because 100−tickStep+(startTick−tickStep) < 100 reduces to that. The last phase
			// stores startOffset for both rings.
			if (tickRunning && startTick < tickStep) {
				if ((i < unconfirmTick - startTick)
						|| (i > 100 - startTick)) {
					flag = 1;
 				} else {
					flag = 0;
 				}
			} else if (tickRunning
					&& 100 - tickStep + (startTick - tickStep) < 100) {
				if((i >= unconfirmTick - tickStep + (startTick - tickStep)) 
						&& (i <= 100 - tickStep + (startTick - tickStep)) ){
					flag = 0;
				}else{
					flag = 1;
				}
			} else {

				// Example: a progress of 0.6 with alpha 0 gives a 40-tick window. A startTick of
				// 50 gives a startOffset of 30, so ticks 31–70 are unconfirmed and ticks 1–30 and
				// 71–100 are coloured. With a startTick of 100, the offset is 80 and the window
				// wraps (120 % 100 = 20), so ticks 21–80 are coloured.
				startOffset = (startTick - 2 * tickStep) % 100;
				if ((startOffset + unconfirmTick) <= 100) {

					tickRunning = false;
					if (i <= startOffset
							|| i > (unconfirmTick + startOffset)) {
						flag = 0;
					} else {
						flag = 1;
					}
				} else {
					tickRunning = false;
					if (i <= startOffset
							&& i > (unconfirmTick + startOffset) % 100) {
						flag = 0;
					} else {
						flag = 1;
					}

				}
			}
			// The three branches differ only in how far incr is from startOffset, which sets where
			// a tick falls in the gradient.
			if (flag == 0) {
				if ((incr <= startOffset) && (startOffset <= totalTicks)) {
					float diff = totalTicks - (startOffset - incr);
					float percent = 1 - diff / totalTicks;
					float color = alpha * redRange * percent;
					int color1 = ringRed - (int) (color);
					color = alpha * greenRange * percent;
					int color2 = ringGreen - (int) (color);
					color = alpha * blueRange * percent;
					int color3 = ringBlueBase + (int) (color);
					tickPaint.setARGB((int) (155 * alpha), color1, color2,
							color3);
					canvas.drawRect(centerX, 0, centerX + 20,
							(float) ((dialWidth / 2) * 0.1), tickPaint);
				} else if (startOffset <= totalTicks) {
					int diff = (incr - startOffset);
					float percent = 1 - diff / totalTicks;
					float color = alpha * redRange * percent;
					int color1 = ringRed - (int) (color);
					color = alpha * greenRange * percent;
					int color2 = ringGreen - (int) (color);
					color = alpha * blueRange * percent;
					int color3 = ringBlueBase + (int) (color);
					tickPaint.setARGB((int) (alpha * 155), color1, color2,
							color3);
					canvas.drawRect(centerX, 0f, centerX + 20, (float) ((dialWidth / 2) * 0.1),
							tickPaint);
				} else {
					int source = incr;
					float percent = 1 - source / totalTicks;
					float color = alpha * redRange * percent;
					int color1 = ringRed - (int) (color);
					color = alpha * greenRange * percent;
					int color2 = ringGreen - (int) (color);
					color = alpha * blueRange * percent;
					int color3 = ringBlueBase + (int) (color);
					tickPaint.setARGB((int) (alpha * 155), color1, color2,
							color3);
					canvas.drawRect(centerX, 0, centerX + 20,
							(float) ((dialWidth / 2) * 0.1), tickPaint);
				}
				if (alpha > 0.05f) {
					if (alpha < 0.8) {
						if (incr <= startOffset && startOffset <= totalTicks) {
							float diff = totalTicks - (startOffset - incr);
							int r = tickRed
									+ (int) (redDelta * alpha * diff / totalTicks);
							int g = tickGreen
									+ (int) (greenDelta * alpha * diff / totalTicks);
							int b = tickBlue
									+ (int) (blueDelta * alpha * diff / totalTicks);
							float p = 1 - alpha;
							tickPaint.setARGB((int) (255 * p), r, g, b);
							canvas.drawLine(centerX, 0, centerX,
									(float) ((dialWidth / 2) * 0.1), tickPaint);
						} else {
							if (startOffset <= totalTicks) {
								int diff = (incr - startOffset);
								int r = tickRed
										+ (int) (redDelta * alpha * diff / totalTicks);
								int g = tickGreen
										+ (int) (greenDelta * alpha * diff / totalTicks);
								int b = tickBlue
										+ (int) (blueDelta * alpha * diff / totalTicks);
								float p = 1 - alpha;
								tickPaint.setARGB((int) (255 * p), r, g, b);
								canvas.drawLine(centerX, 0, centerX,
										(float) ((dialWidth / 2) * 0.1), tickPaint);
							} else {
								int diff = incr;
								int r = tickRed
										+ (int) (redDelta * alpha * diff / totalTicks);
								int g = tickGreen
										+ (int) (greenDelta * alpha * diff / totalTicks);
								int b = tickBlue
										+ (int) (blueDelta * alpha * diff / totalTicks);
								float p = 1 - alpha;
								tickPaint.setARGB((int) (255 * p), r, g, b);
								canvas.drawLine(centerX, 0, centerX,
										(float) ((dialWidth / 2) * 0.1), tickPaint);
							}
						}
					}

				} else {
					tickPaint.setARGB(255, idleRed, idleGreen, idleBlue);
					canvas.drawLine(centerX, 0f, centerX, (float) ((dialWidth / 2) * 0.1),
							tickPaint);
				}
				// The cap matches drawTicks and keeps the fraction diff/totalTicks at or below 1.
				incr++;
				if (incr > (int) totalTicks) {
					incr = (int) totalTicks;
				}
			} else {
				if (alpha <= 0.05f) {
					canvas.drawLine(centerX, 0f, centerX, (float) ((dialWidth / 2)*0.1),
							paint);
				}
			}

		}
		canvas.restore();
	}

	/**
	 * The duration scales every range: scale = duration/10000. For 5000 ms, scale is 0.5, the
	 * sweep aims at 500, and dotNumber and tickNumber are both (int)2.5=2. All four animators
	 * share one accelerate-decelerate interpolator and one duration, and start back to back.
	 * Resetting both running flags first puts the next frames into the lead-in phases.
	 */
	public void startAnimation(int duration) {
		tickRunning = true;
		arcRunning = true;
		float scale = duration / 10000F;
		repeatCount = 1;
		int mul = (int) (1000 * scale);
		sweepAnimator = ValueAnimator.ofInt(mul);
		AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
		sweepAnimator.setInterpolator(interpolator);
		sweepAnimator.setDuration(duration);
		sweepAnimator.addUpdateListener(new SweepUpdateListener(this,mul));
		sweepAnimator.start();

		// dot motion
		int dotNumber = (int) (scale * 5);
		// Each dot turn is 120 inner ticks, plus 2×dotStep for the two lead-in phases. For
		// example, 2 turns give 264. Below 2000 ms, dotNumber is 0 and only the 24 lead-in steps
		// remain.
		dotAnimator = ValueAnimator.ofInt(dotNumber * 120 + dotStep * 2);
		dotAnimator.setInterpolator(interpolator);
		dotAnimator.setDuration(duration);
		dotAnimator.addUpdateListener(new DotUpdateListener(this));
		dotAnimator.start();

		// tick motion
		int tickNumber = (int) (scale * 5);
		tickAnimator = ValueAnimator
				.ofInt(tickNumber * 100 + tickStep * 2);
		tickAnimator.setInterpolator(interpolator);
		tickAnimator.setDuration(duration);
		tickAnimator.addUpdateListener(new TickUpdateListener(this));
		tickAnimator.start();

		// The progress animator aims at twice the current process value read at start time.
		processAnimator = ValueAnimator.ofInt(process * 2);
		processAnimator.setInterpolator(interpolator);
		processAnimator.setDuration(duration);
		processAnimator.addUpdateListener(new ProcessUpdateListener(this));
		processAnimator.start();

	}

	/**
	 * Each animator is null until the first startAnimation, so it is checked for null and
	 * cancelled only while started.
	 */
	public void stopAnimation() {
		if (sweepAnimator != null && sweepAnimator.isStarted()) {
			sweepAnimator.cancel();
		}
		if (processAnimator != null && processAnimator.isStarted()) {
			processAnimator.cancel();
		}
		if (dotAnimator != null && dotAnimator.isStarted()) {
			dotAnimator.cancel();
		}
		if (tickAnimator != null && tickAnimator.isStarted()) {
			tickAnimator.cancel();
		}
	}

	/**
	 * RGB channels for the ring, track, tick, idle, tail and edge colours used by the tick
	 * gradients.
	 */
	final private int ringRed = 255;
	final private int ringGreen = 208;
	final private int ringBlueBase = 30;
	final private int trackRed = 210;
	final private int trackGreen = 169;
	final private int trackBlue = 40;
	final private int tickRed = 204;
	final private int tickGreen = 167;
	final private int tickBlue = 41;
	final private int idleRed = 65;
	final private int idleGreen = 59;
	final private int idleBlue = 25;
	final private int tailRed = 248;
	final private int tailGreen = 200;
	final private int tailBlue = 48;
	final private int edgeRed = 204;
	final private int edgeGreen = 167;
	final private int edgeBlue = 41;
	/**
	 * The gradient spans are absolute channel differences. The ring-to-track ranges are 45, 39 and
	 * 10, and the tick-to-tail deltas are 44, 33 and 7.
	 */
	private int redRange = Math.abs(ringRed - trackRed);
	private int greenRange = Math.abs(ringGreen - trackGreen);
	private int blueRange = Math.abs(ringBlueBase - trackBlue);
	private int redDelta = Math.abs(tailRed - tickRed);
	private int greenDelta = Math.abs(tailGreen - tickGreen);
	private int blueDelta = Math.abs(tailBlue - tickBlue);
	private int redSpan = Math.abs(edgeRed - idleRed);
	private int greenSpan = Math.abs(edgeGreen - idleGreen);
	private int blueSpan = Math.abs(edgeBlue - idleBlue);

}

/*
 * Builds a layout of fourteen icon views in two groups of seven, then positions and animates them.
 * scatterViews drops each icon at a random spot outside a central square, and showViews reveals
 * them. createGatherAnimator then flies them to the layout's centre while fading them out.
 * startLoop and startWithDuration each reset the progress and running fields and run a
 * ValueAnimator whose update listener receives this view. Only the AttributeSet constructor
 * inflates the layout and fills iconViews, so scattering and gathering need a view built from XML.
 * Because positions come from getWidth and getHeight, the view must also already be laid out.
 */
package mobi.caldador.battery.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mobi.caldador.battery.R;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.DisplayUtil;

public class AnimObjPowerIntoView extends RelativeLayout {

	private ValueAnimator animator;
	private final int stepDuration = 1000;
	private final int totalDuration = 10 * 1000;
	private final int fadeDuration = 500;
	private Random random;

	private int[][] iconIds;

	int progress = 0;
	boolean running = true;

	public AnimObjPowerIntoView(Context context) {
		super(context);
		// Row 0 and row 1 become the two icon groups, and collectIconViews builds them in this
		// order.
		iconIds = new int[][]{
				 {
				R.id.iv1,R.id.iv2,R.id.iv3,R.id.iv4,R.id.iv5,R.id.iv6,R.id.iv7
		},
				 {
						 R.id.iv8,R.id.iv9,R.id.iv10,R.id.iv11,R.id.iv12,R.id.iv13,R.id.iv14
				 }};
		random = new Random();
	}

	public AnimObjPowerIntoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconIds = new int[][]{
				 {
						 R.id.iv1,R.id.iv2,R.id.iv3,R.id.iv4,R.id.iv5,R.id.iv6,R.id.iv7
				 },
				 {
						 R.id.iv8,R.id.iv9,R.id.iv10,R.id.iv11,R.id.iv12,R.id.iv13,R.id.iv14
				 }};
		random = new Random();

		LayoutInflater inflater = LayoutInflater.from(context);
		// This must follow the iconIds assignment above, because collectIconViews walks that
		// array. Every inflated icon starts INVISIBLE.
		View v = inflater.inflate(R.layout.layout_into_anim2, null);
		addView(v);
		collectIconViews(v);
	}

	// Places each view at a random position on one side of the central area
	final void scatterViews(List<View> views) {

		// Before the first layout pass both sizes are 0, so the band sizes come out negative and
		// the method returns without moving anything.
		int layoutH = getHeight();
		int layoutW = getWidth();
		int centerAreaH = DisplayUtil.dpToPx(getContext(), 250);
		int centerAreaW = DisplayUtil.dpToPx(getContext(), 250);

		for (View v : views) {
			int tag = random.nextInt(4);
			Logger.log("AnimObjPowerIntoView", "PowerIntoAnimView2 tag " + tag);
			switch (tag) {
				case 0: {// 左
					// Worked example: at 1080 px wide with a 750 px central square, maxW = 540 -
					// 375 = 165, so x falls in 0..164.
					int maxW = layoutW / 2 - centerAreaW / 2;
					if (maxW >= 0 && layoutH >= 0) {
						int randomX = random.nextInt(maxW);
						int randomY = random.nextInt(layoutH);
						v.setX(randomX);
						v.setY(randomY);
						Logger.log("AnimObjPowerIntoView", "PowerIntoAnimView2 " + "randomX " + randomX + " randomY " + randomY);
					} else {
						// A band that doesn't fit ends the whole loop, so this view and every
						// later view keep their previous positions.
						return;
					}
				}
				break;
				case 1: {// 右
					int maxW = layoutW / 2 - centerAreaW / 2;
					if (maxW >= 0 && layoutH >= 0) {
						// The offset puts x in the right-hand band: with the numbers above, 915 +
						// 0..164 gives 915..1079.
						int randomX = random.nextInt(maxW) + (layoutW - (layoutW / 2 - centerAreaW / 2));
						int randomY = random.nextInt(layoutH);
						v.setX(randomX);
						v.setY(randomY);
						Logger.log("AnimObjPowerIntoView", "PowerIntoAnimView2 " + "randomX " + randomX + " randomY " + randomY);
					} else {
						return;
					}
				}
				break;
				case 2: {// 上
					int maxH = layoutH / 2 - centerAreaH / 2;
					if (layoutW >= 0 && maxH >= 0) {
						int randomX = random.nextInt(layoutW);
						int randomY = random.nextInt(maxH);
						v.setX(randomX);
						v.setY(randomY);

						Logger.log("AnimObjPowerIntoView", "PowerIntoAnimView2 " + "randomX " + randomX + " randomY " + randomY);
					} else {
						return;
					}
				}
				break;
				case 3: {// 下
					int maxH = layoutH / 2 - centerAreaH / 2;
					if (layoutW >= 0 && maxH >= 0) {
						int randomX = random.nextInt(layoutW);
						// This mirrors the right-hand case vertically, so y lands below the
						// central square.
						int randomY = random.nextInt(maxH) + (layoutH - (layoutH / 2 - centerAreaH / 2));
						v.setX(randomX);
						v.setY(randomY);
						Logger.log("AnimObjPowerIntoView", "PowerIntoAnimView2 " + "randomX " + randomX + " randomY " + randomY);
					} else {
						return;
					}
				}
				break;
			}
			Logger.log("AnimObjPowerIntoView", "PowerIntoAnimView2 " + "layoutH " + layoutH + " layoutW " + layoutW + " centerAreaH " + centerAreaH + " centerAreaW " + centerAreaW);
		}
	}

	public void startLoop() {

		progress = 0;
		running = true;

		// The value runs from 0 to 100000 over 100 s under a linear interpolator, so it tracks
		// elapsed milliseconds.
		animator = ValueAnimator.ofInt(100 * 1000);
		animator.setDuration(100 * 1000);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();

		animator.addUpdateListener(new IntoUpdateListener(this));

	}

	public void startWithDuration(int realTime) {
		progress = 0;
		running = true;
		// Dividing by totalDuration and multiplying back gives realTime up to float rounding. For
		// example, 4000 becomes 0.4 × 10000 = 4000, so the end value equals the duration in ms.
		// With accelerate/decelerate timing, the value does not grow evenly with time.
		int total = (int) (realTime / ((float) (totalDuration)) * totalDuration);
		animator = ValueAnimator.ofInt(total);
		animator.setDuration(realTime);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.start();
		
		animator.addUpdateListener(new IntoTimedUpdateListener(this));
	}

	final void showViews(List<View> views) {
		for (View v : views) {
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Every view gets its own x, y and alpha animators, played together. Separate play calls put
	 * no ordering between views, so all of them move at once, at the animators' default duration
	 * since none is set.
	 */
	final AnimatorSet createGatherAnimator(List<View> views) {
		AnimatorSet set = new AnimatorSet();

		int layoutH = getHeight();
		int layoutW = getWidth();

		for (View v : views) {
			v.setVisibility(View.VISIBLE);
			float fromY = v.getY();
			float fromX = v.getX();
			// The view's top-left corner, not its centre, ends at the layout centre.
			float endY = layoutH / 2;
			float endX = layoutW / 2;

			ObjectAnimator objAnimator1 = ObjectAnimator.ofFloat(v, "x", fromX, endX);
			ObjectAnimator objAnimator2 = ObjectAnimator.ofFloat(v, "y", fromY, endY);
			ObjectAnimator objAnimato_r = ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0f);
			set.play(objAnimator1).with(objAnimator2).with(objAnimato_r);

		}
		return set;
	}

	/**
	 * Fills iconViews with one list per iconIds row, in row order, and hides each icon until
	 * showViews or createGatherAnimator makes it visible.
	 */
	private void collectIconViews(View v) {

		for (int i = 0; i < iconIds.length; i++) {
			ArrayList<View> list = new ArrayList<>();
			for (int j = 0; j < iconIds[i].length; j++) {
				ImageView imgView = (ImageView) v.findViewById(iconIds[i][j]);
				imgView.setVisibility(View.INVISIBLE);
				list.add(imgView);
			}
			iconViews.add(list);
		}

	}

	/**
	 * Field initializers run before the constructor body, so this list already exists when the
	 * constructor calls collectIconViews.
	 */
	List<List> iconViews = new ArrayList<List>();

	public void stop() {
		// Checking isStarted makes stop do nothing before any start call or after the animation
		// has ended.
		if (animator != null && animator.isStarted()) {
			animator.cancel();
		}
	}

}

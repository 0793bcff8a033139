/*
 * Inflates a layout of fourteen image views, groups them by id into two rows of seven, and hides
 * them all. startAnimation resets progress and started, then runs a ValueAnimator whose frames go
 * to an IntoViewUpdateListener built with this view. scatter drops views at random spots in the
 * margins around a central 250dp square. showViews makes a row visible, and createAnimatorSet
 * builds moves from those spots toward the centre with fading and scaling. The rows list, progress
 * and started are package-visible, so other code in this package, such as the listener, can read
 * and change them.
 */
package swift.mobi.dotc.boostball.widget.animations;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import swift.mobi.dotc.boostball.R;
import swift.mobi.dotc.boostball.utils.DensityUtils;

public class AnimObjPowerIntoView extends RelativeLayout {

    private final int shortDuration = 1000;
    private final int longDuration = 10000;
    private final int halfSecond = 500;
    private Random random = new Random();

    private ValueAnimator animator;

    /**
     * Ids grouped into two rows of seven; initViews keeps this grouping and order when it builds
     * the view lists in rows.
     */
    private final int[][] scatterViews = new int[][]{
            {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7},
            {R.id.iv8, R.id.iv9, R.id.iv10, R.id.iv11, R.id.iv12, R.id.iv13, R.id.iv14}};

    int progress = 0;
    boolean started = true;
    /**
     * One inner list per row of scatterViews, each holding that row's ImageViews; left empty by
     * the one-argument constructor, which inflates nothing.
     */
    List<List> rows = new ArrayList<>();
    private final int maxProgress = 10000;

    public AnimObjPowerIntoView(Context context) {
        super(context);
    }

    public AnimObjPowerIntoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied;
        // the view is added with RelativeLayout's default params.
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_boost_into_anim2, null);
        addView(view);
        initViews(view);
    }

    // Places each view at a random spot in one of the four margins around the central area;
    // stops at the first view for which the margin is not available.
    private void scatter(List<View> rows) {
        // Before layout both sizes are 0, so every margin check below fails and the method returns
        // without moving any view.
        int height = getHeight();
        int width = getWidth();

        int h = DensityUtils.dp(getContext(), 250);
        int w = DensityUtils.dp(getContext(), 250);

        for (View v : rows) {
            // Picks a band at random: 0 is the left strip, 1 a strip starting at height minus the
            // side margin, 2 the top strip, 3 the bottom strip.
            int i = random.nextInt(4);
            switch (i) {
                case 0:
                    // Side margin width: with width 1080px and w 750px (250dp at 3x), lh = 540 -
                    // 375 = 165, so x falls in [0, 165).
                    int lh = width / 2 - w / 2;
                    if (lh >= 0 && height >= 0) {
                        int x = random.nextInt(lh);
                        int y = random.nextInt(height);
                        v.setX(x);
                        v.setY(y);
                    } else {
                        // Returning here leaves this view and every later one in the list where
                        // they were.
                        return;
                    }
                    break;
                case 1:
                    lh = width / 2 - w / 2;
                    if (lh >= 0 && height >= 0) {
                        // The x range is [height - lh, height), built from the height rather than
                        // the width.
                        int x = height - (width / 2 - w / 2)
                                + random.nextInt(lh);
                        int y = random.nextInt(height);
                        v.setX(x);
                        v.setY(y);
                    } else {
                        return;
                    }
                    break;
                case 2:
                    lh = height / 2 - h / 2;
                    if (width >= 0 && lh >= 0) {
                        int x = random.nextInt(width);
                        int y = random.nextInt(lh);
                        v.setX(x);
                        v.setY(y);
                    } else {
                        return;
                    }
                    break;
                case 3:
                    lh = height / 2 - h / 2;
                    if (width >= 0 && lh >= 0) {
                        int x = random.nextInt(width);
                        // The y range is [height - lh, height), the strip below the central
                        // square.
                        int y = height - (height / 2 - h / 2)
                                + random.nextInt(lh);
                        v.setX(x);
                        v.setY(y);
                    } else {
                        return;
                    }
                    break;
            }
        }
    }

    public void startAnimation(int duration) {
        progress = 0;
        started = true;

        // duration / 10000f * 10000 gives back about duration, so with 3000 the animator counts
        // from 0 to 3000 over 3000 ms.
        animator = ValueAnimator.ofInt((int) (duration / (float) longDuration * longDuration));
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addUpdateListener(new IntoViewUpdateListener(this));
    }


    /**
     * Cancels only the counter; AnimatorSets returned by createAnimatorSet are not held here and
     * keep running.
     */
    public void stopAnimation() {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    final void showViews(List<View> rows) {
        for (View v : rows) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each view moves its top-left corner from its current x,y to (width/2, height/2), fades from
     * 1 to 0, and takes one of two scale keyframe sequences at random. The per-view builders are
     * not linked with after(), so all views animate together. No duration is set, and the caller
     * must start the set.
     */
    final AnimatorSet createAnimatorSet(List<View> rows) {
        AnimatorSet animatorSet = new AnimatorSet();
        int height = getHeight();
        int width = getWidth();
        for (View v : rows) {
            v.setVisibility(View.VISIBLE);
            float y = v.getY();
            float x = v.getX();
            // height / 2 is integer division done before the widening to float.
            float i = height / 2;
            ObjectAnimator tx = ObjectAnimator.ofFloat(v, "x", x, width / 2);

            ObjectAnimator ty = ObjectAnimator.ofFloat(v, "y", y, i);

            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(v, "alpha", 1.0f,
                    0.0f);

            ObjectAnimator ss;
            ObjectAnimator ss2;
            if (random.nextBoolean()) {
                ss = ObjectAnimator.ofFloat(v, "scaleX", 2.0f, 0.5f, 2.0f, 1.0f);
                ss2 = ObjectAnimator.ofFloat(v, "scaleY", 2.0f, 0.5f, 2.0f, 1.0f);
            } else {
                ss = ObjectAnimator.ofFloat(v, "scaleX", 0.5f, 2.0f, 1.0f);
                ss2 = ObjectAnimator.ofFloat(v, "scaleY", 0.5f, 2.0f, 1.0f);
            }
            animatorSet.play(tx).with(ty).with(alphaAnim).with(ss).with(ss2);
        }
        return animatorSet;
    }

    private void initViews(View view) {
        for (int i = 0; i < scatterViews.length; i++) {
            ArrayList<View> rows = new ArrayList<>();
            for (int j = 0; j < this.scatterViews[i].length; j++) {
                ImageView iv = (ImageView) view
                        .findViewById(this.scatterViews[i][j]);
                // Hidden until showViews or createAnimatorSet makes them visible.
                iv.setVisibility(View.INVISIBLE);
                rows.add(iv);
            }
            this.rows.add(rows);
        }
    }


}

/*
 * Inflates five image views, hides them, and pairs each with an icon from LightningItem.icons in
 * reverse order inside a LightningItem. startAnimation resets progress and started, then runs a
 * linear ValueAnimator from 0 to maxProgress (10000) over the given duration, sending each frame
 * to a LightningUpdateListener built with this view.
 */
package swift.mobi.dotc.boostball.widget.animations;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import swift.mobi.dotc.boostball.R;

public class AnimObjPowerLightningView extends RelativeLayout {

    private final int frameCount = 100;
    private final int stepDuration = 5000;
    private final int halfSecond = 500;
    private final int maxProgress = 10000;

    private ValueAnimator animator;

    int[] iconIds = new int[]{
            R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5
    };

    int progress = 0;
    boolean started = true;
    List<LightningItem> items = new ArrayList<>();


    public AnimObjPowerLightningView(Context context) {
        super(context);
    }

    public AnimObjPowerLightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_boost_power_lightinganim, null);
        addView(view);
        initViews(view);
    }

    private void initViews(View view) {
        for (int i = 0; i < iconIds.length; i++) {
            ImageView iview = (ImageView) view.findViewById(iconIds[i]);
            iview.setVisibility(View.INVISIBLE);
            // Reverses the order: with five icons, i = 0 gets index 4 and i = 4 gets index 0.
            // icons needs at least as many entries as iconIds, or the index goes negative.
            int modeIndex = LightningItem.icons.length - 1 - i;
            iview.setImageResource(LightningItem.icons[modeIndex]);
            items.add(new LightningItem(iview, modeIndex));
        }
    }

    public void startAnimation(int duration) {
        progress = 0;
        started = true;

        animator = ValueAnimator.ofInt(maxProgress);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // The listener is added before start(), so it sees every frame, including the first.
        animator.addUpdateListener(new LightningUpdateListener(this));
        animator.start();
    }


    public void stopAnimation() {

        // Only cancels; the item views keep whatever state the last frame left them in.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }
}

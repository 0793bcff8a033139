/*
 * Inflates five lightning icons and hides them. Each icon gets an image from
 * LightningIcon.iconResources, counted down from the last entry. startWithDuration then runs a
 * linear ValueAnimator from 0 to maxProgress, and its LightningUpdateListener receives this view.
 * Only the AttributeSet constructor inflates the layout and fills icons, so a view made with the
 * Context-only constructor has no icons.
 */
package mobi.caldador.battery.widget;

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

import mobi.caldador.battery.R;

public class AnimObjPowerLightningView extends RelativeLayout {

    private final int tickStep = 100;
    private final int halfDuration = 5000;
    private final int fadeDuration = 500;
    private final int maxProgress = 10000;

    int progress = 0;
    boolean running = true;
    int[] iconIds = new int[]{R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5};

    List<LightningIcon> icons = new ArrayList<LightningIcon>();

    private ValueAnimator animator;

    public AnimObjPowerLightningView(Context context) {
        super(context);
    }

    public AnimObjPowerLightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_power_lightinganim, null);
        addView(v);
        bindIcons(v);
    }

    private void bindIcons(View v) {

        for (int i = 0; i < iconIds.length; i++) {
            ImageView imgView = (ImageView) v.findViewById(iconIds[i]);
            imgView.setVisibility(View.INVISIBLE);

            // The lookup runs in reverse: iv1 takes the last resource, iv2 the one before it, and
            // so on. The same index is stored in the LightningIcon.
            int index = LightningIcon.iconResources.length - 1 - i;
            imgView.setImageResource(LightningIcon.iconResources[index]);
            LightningIcon icon = new LightningIcon(imgView, index);
            icons.add(icon);
        }
    }

    public void startWithDuration(int realTime) {

        progress = 0;
        running = true;

        // Over realTime ms the value climbs evenly to 10000; with 5000 ms, for example, it is at
        // 5000 halfway through.
        animator = ValueAnimator.ofInt(maxProgress);
        animator.setDuration(realTime);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new LightningUpdateListener(this));

        animator.start();
    }

    public void stop() {

        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }
}

/*
 * A title bar with an icon and text, inflated from `d9`, with two animation modes. From
 * construction it loops a waiting text made of a string resource followed by 0 to 4 trailing dots.
 * `animateTitle` stops that loop and slides the first child by the view's width. At the far point
 * it swaps the text and icon visibility, then slides back, and can finish by blinking the icon.
 * The animator fields are shared between these steps through their listeners.
 */
package mobi.caldador.battery.fragment.mainhead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.caldador.battery.R;
import mobi.caldador.battery.util.Logger;

public class BatteryTitle extends RelativeLayout
{
    /**
     * Drives the looping dots; it is started in the constructor and cancelled by `animateTitle`.
     */
    ValueAnimator dotsAnimator;
    ImageView icon;
    TextView titleText;

    /**
     * Slide out and back used by `animateTitle`; the second starts from the first one's end
     * listener.
     */
    ValueAnimator scrollInAnimator;
    ValueAnimator scrollOutAnimator;
    ObjectAnimator blinkAnimator;

    public BatteryTitle(Context context)
    {
        super(context);
        initView(null, 0);
    }

    public BatteryTitle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(attrs, 0);
    }

    public BatteryTitle(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle)
    {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.d9, this);
        icon = (ImageView) findViewById(R.id.nb);
        titleText = (TextView) findViewById(R.id.nc);
        startDotsAnimation();
    }

    private void cancelDotsAnimation()
    {
        if (dotsAnimator != null && dotsAnimator.isRunning())
        {
            dotsAnimator.cancel();
        }
    }

    public void startDotsAnimation()
    {
        // The base text is read once per start and captured by the listener.
        final String baseText = getResources().getString(R.string.cf);
        dotsAnimator = ValueAnimator.ofInt(0, 4);
        dotsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0)
            {
                // The integer runs 0 to 4 over each one-second cycle. For example, at 0.5 s the
                // value is 2, and the text becomes the base text followed by "..".
                int dots = (Integer) arg0.getAnimatedValue();
                String displayingStr = baseText;
                for (int i = 0; i < dots; i++)
                {
                    displayingStr += ".";
                }
                titleText.setText(displayingStr);
            }
        });
        // A repeat count of -1 means infinite repetition, so this runs until it is cancelled.
        dotsAnimator.setRepeatCount(-1);
        dotsAnimator.setRepeatMode(ObjectAnimator.RESTART);
        dotsAnimator.setDuration(1000);
        dotsAnimator.start();
    }

    /**
     * Chains three steps: slide out, swap content at the midpoint, slide back, then an optional
     * icon blink. It calls `cancelDotsAnimation` first so the dots loop cannot overwrite the new
     * text.
     */
    public void animateTitle(final String text, final boolean showIcon)
    {
        cancelDotsAnimation();
        Logger.log("width==" + getWidth());
        // The slide distance is this view's current width. If the view has no layout yet, this is
        // 0 and the title swaps without visible movement.
        final int height = getWidth();
        // This requires the first child of the inflated layout to be a LinearLayout; otherwise the
        // cast throws.
        final LinearLayout scrollLayout = (LinearLayout) getChildAt(0);
        // Clears any scroll left by an earlier run before the offsets are reapplied.
        scrollLayout.scrollTo(0, 0);
        scrollInAnimator = ValueAnimator.ofInt(0, height);
        scrollInAnimator.setDuration(1000);
        scrollInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {

            @Override
            public void onAnimationUpdate(ValueAnimator arg0)
            {
                int offset = (Integer) arg0.getAnimatedValue();
                // Scroll and translation are set to the same negative offset. For example, at
                // offset 150 the layout moves 150 px left while its content is scrolled 150 px
                // inside it.
                scrollLayout.setScrollX(-offset);
                scrollLayout.setTranslationX(-offset);
            }
        });
        // Runs the same offsets in reverse, from the width back to 0.
        scrollOutAnimator = ValueAnimator.ofInt(height, 0);
        scrollOutAnimator.setDuration(1000);
        scrollOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0)
            {
                int offset = (Integer) arg0.getAnimatedValue();
                scrollLayout.setScrollX(-offset);
                scrollLayout.setTranslationX(-offset);
            }
        });
        if (showIcon)
        {
            // The blink is built now but only started once the slide back has finished.
            blinkAnimator = getShowAnimator3();
            scrollOutAnimator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animator)
                {
                    super.onAnimationEnd(animator);
                    blinkAnimator.start();
                }
            });
        }
        // The text and icon change while the layout sits at full offset, and the slide back starts
        // in the same callback.
        scrollInAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animator)
            {
                super.onAnimationEnd(animator);
                scrollOutAnimator.start();
                if (showIcon)
                {
                    icon.setVisibility(VISIBLE);
                } else
                {
                    icon.setVisibility(GONE);
                }
                titleText.setText(text);
            }
        });
        scrollInAnimator.start();
    }

    /**
     * Returns an empty string instead of null when the TextView has no text.
     */
    public String getTitle()
    {
        return titleText.getText() == null ? "" : titleText.getText()
                .toString();
    }

    /**
     * Assigns the field as well as returning it. With alpha 1 to 0, 3 repeats in REVERSE mode and
     * 500 ms per run, the icon goes 1→0→1→0→1 over 2 s and ends fully visible.
     */
    private ObjectAnimator getShowAnimator3()
    {
        blinkAnimator = ObjectAnimator.ofFloat(icon, "alpha", new float[] { 1, 0 });
        blinkAnimator.setRepeatCount(3);
        blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
        blinkAnimator.setDuration(500);
        return blinkAnimator;
    }
}

/*
 * A two-state toggle built from an inflated layout holding a left and right image and a left and
 * right label. The state lives in showLeft: readAttributes seeds it from XML, and setShowLeft and
 * updateState snap the views to it without animation. A click runs animateToLeft or
 * animateToRight, flips the state and notifies the listener. onLayout recomputes distance, the
 * span each image slides, so animations follow the current size. One reusable AnimatorSet per
 * direction is kept, and both are cancelled before either starts, so only one drives the views at
 * a time.
 */
package mobi.caldador.battery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.caldador.battery.R;
import mobi.caldador.battery.Styleables;
import mobi.caldador.battery.util.Logger;

public class SmoothToggleButton extends RelativeLayout {

    /**
     * All three constructors funnel into initView. With null attrs and style 0 the styled
     * attribute lookup yields its default, so showLeft starts false.
     */
    public SmoothToggleButton(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SmoothToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SmoothToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * Order matters: the four child views must be found before readAttributes, because it ends in
     * updateState, which touches all four. The click listener is attached last.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        initLayoutParams();

        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, which is why computeDistance can cast their params to
        // RelativeLayout.LayoutParams.
        LayoutInflater.from(getContext()).inflate(R.layout.cz, this);

        leftImage = (ImageView) findViewById(R.id.mb);
        rightImage = (ImageView) findViewById(R.id.m_);
        leftLabel = (TextView) findViewById(R.id.mc);
        rightLabel = (TextView) findViewById(R.id.ma);

        readAttributes(attrs, defStyle);

        setupClickListener();
    }

    private void setupClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Animates away from the current state before flipping it. From showLeft true,
                // animateToLeft ends with the right image and right label showing, which is what
                // updateState shows for false, so the listener receives the new state.
                if (showLeft) {
                    animateToLeft();
                } else {
                    animateToRight();
                }
                showLeft = !showLeft;

                if (listener != null) {
                    listener.onToggle(SmoothToggleButton.this, showLeft);
                }
            }
        });
    }

    public ImageView leftImage;
    public ImageView rightImage;
    public TextView leftLabel;
    public TextView rightLabel;

    /**
     * True shows the left image and left label. Assigning it directly does not refresh the views;
     * setShowLeft does.
     */
    public boolean showLeft = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Pixels each image slides. It stays 0 until the first layout, so a toggle before then moves
     * nothing.
     */
    private int distance;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeDistance();
    }

    /**
     * Inner width minus the outer margins and half of each image. E.g. width 300, padding 10 and
     * 10, margins 8 and 8, images 40 wide: 300 - 20 - 16 - 20 - 20 = 224.
     */
    private void computeDistance() {
        distance = getWidth() - getPaddingLeft() - getPaddingRight()
                - ((LayoutParams) leftImage.getLayoutParams()).leftMargin
                - ((LayoutParams) rightImage.getLayoutParams()).rightMargin
                - leftImage.getWidth() / 2 - rightImage.getWidth() / 2;
        Logger.debug("distance==" + distance);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.SmoothToggleButton, defStyle, 0);
        // Index 0 of the Styleables.SmoothToggleButton array is read as a boolean defaulting to
        // false, and updateState then shows that side.
        showLeft = a.getBoolean(0, false);

        updateState();
    }

    private void initLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    /**
     * Both translations go back to 0 first, so an offset left by an animation does not carry into
     * the static state. The inactive image is INVISIBLE rather than GONE, so it keeps its space
     * and width for computeDistance.
     */
    public void updateState() {
        Logger.debug("toggle_ipen===" + showLeft);
        leftImage.setTranslationX(0);
        rightImage.setTranslationX(0);
        if (showLeft) {
            rightImage.setVisibility(INVISIBLE);
            leftImage.setVisibility(VISIBLE);
            leftLabel.setAlpha(1.0f);
            rightLabel.setAlpha(0.0f);
        } else {
            rightImage.setVisibility(VISIBLE);
            leftImage.setVisibility(INVISIBLE);
            leftLabel.setAlpha(0.0f);
            rightLabel.setAlpha(1.0f);
        }
    }

    /**
     * animation run by animateToRight
     */
    AnimatorSet toRightAnimator;

    /**
     * animation run by animateToLeft
     */
    AnimatorSet toLeftAnimator;

    /**
     * animation duration
     */
    int duration = 200;

    /**
     * The right image slides from 0 to +distance while the right label fades out and the left
     * label fades in, over duration ms. At end or cancel the left image takes over, and the hidden
     * right image keeps its offset; each run sets its start value to 0.
     */
    public void animateToRight() {
        // Stops either direction's running set before the new one starts, so two sets never
        // animate the same views together.
        if (toRightAnimator != null) {
            toRightAnimator.cancel();
        }

        if (toLeftAnimator != null) {
            toLeftAnimator.cancel();
        }

        ObjectAnimator translate = ObjectAnimator.ofFloat(rightImage, "translationX", new float[]{0, distance});
        translate.setDuration(duration);

        translate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                rightImage.setVisibility(VISIBLE);
                leftImage.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rightImage.setVisibility(INVISIBLE);
                leftImage.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                rightImage.setVisibility(INVISIBLE);
                leftImage.setVisibility(VISIBLE);
            }
        });

        ObjectAnimator rightAlpha = ObjectAnimator.ofFloat(rightLabel, "alpha", new float[]{1, 0});
        rightAlpha.setDuration(duration);

        ObjectAnimator leftAlpha = ObjectAnimator.ofFloat(leftLabel, "alpha", new float[]{0, 1});
        leftAlpha.setDuration(duration);

        // The set is created once and reused on later runs.
        if (toRightAnimator == null) {
            toRightAnimator = new AnimatorSet();
        }

        toRightAnimator.playTogether(rightAlpha, translate, leftAlpha);

        toRightAnimator.start();
    }


    /**
     * Mirror of animateToRight: the left image slides to -distance, the left label fades out and
     * the right label fades in. At end or cancel, the right image shows and both translations
     * return to 0, matching updateState with showLeft false.
     */
    public void animateToLeft() {
        if (toRightAnimator != null) {
            toRightAnimator.cancel();
        }

        if (toLeftAnimator != null) {
            toLeftAnimator.cancel();
        }

        ObjectAnimator translate = ObjectAnimator.ofFloat(leftImage, "translationX", new float[]{0, -distance});
        translate.setDuration(duration);

        translate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                rightImage.setVisibility(INVISIBLE);
                leftImage.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rightImage.setVisibility(VISIBLE);
                leftImage.setVisibility(INVISIBLE);
                rightImage.setTranslationX(0);
                leftImage.setTranslationX(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                rightImage.setVisibility(VISIBLE);
                leftImage.setVisibility(INVISIBLE);
                rightImage.setTranslationX(0);
                leftImage.setTranslationX(0);
            }
        });

        ObjectAnimator rightAlpha = ObjectAnimator.ofFloat(rightLabel, "alpha", new float[]{0, 1});
        rightAlpha.setDuration(duration);

        ObjectAnimator leftAlpha = ObjectAnimator.ofFloat(leftLabel, "alpha", new float[]{1, 0});
        leftAlpha.setDuration(duration);

        if (toLeftAnimator == null) {
            toLeftAnimator = new AnimatorSet();
        }

        toLeftAnimator.playTogether(rightAlpha, translate, leftAlpha);

        toLeftAnimator.start();
    }

    /**
     * Jumps to the given state without animation and without calling the toggle listener.
     */
    public void setShowLeft(boolean showLeft) {
        this.showLeft = showLeft;
        updateState();
    }

    /**
     * Only one listener is kept. A later call replaces it, and null stops notification.
     */
    public void setSmoothToggleListener(SmoothToggleListener listener) {
        this.listener = listener;
    }


    SmoothToggleListener listener;
}

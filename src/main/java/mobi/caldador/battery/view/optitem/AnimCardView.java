/*
 * A base for cards that decide in isAvailable whether they may appear. The constructor shows or
 * hides the card from that answer, and showCard can reveal it later. scrollAwayAndBack shifts the
 * content one screen width aside, then after a delay slides it back with a Scroller that
 * computeScroll steps every frame. isAvailable runs from this constructor, before any subclass
 * constructor body.
 */
package mobi.caldador.battery.view.optitem;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import mobi.caldador.battery.util.DensityUtils;

public abstract class AnimCardView extends RelativeLayout {
    Scroller scroller;
    private Context context;

    private Handler handler = new Handler(Looper.getMainLooper());

    public AnimCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scroller = new Scroller(context);

        if (isAvailable()) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    abstract boolean isAvailable();


    /**
     * E.g. on a 1080 px screen, content shifts one screen right, startX is -1080 and endX (1080)
     * is passed as the distance. The Scroller then runs from -1080 to 0 over 1000 ms, after delay
     * ms on the main thread. When unavailable, it returns false and changes nothing.
     */
    public boolean scrollAwayAndBack(int delay) {
        if (isAvailable()) {
            scrollTo(-DensityUtils.getScreenWidth(context), 0);

            final int startX = getScrollX();
            final int endX = -startX;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scroller.startScroll(startX, 0, endX, 0, 1000);
                    AnimCardView.this.invalidate();
                }
            }, delay);

            return true;
        } else {
            return false;
        }
    }

    public boolean showCard() {
        if (isAvailable()) {
            setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset turns false once the scroll finishes, which ends the postInvalidate
        // loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}

/*
 * Frame layout that takes a horizontal drag away from its children once the finger has moved at
 * least the system touch slop. On each down event it records the start x, clears the swipe flag
 * and notifies an optional TouchInterceptListener. Move events compare the horizontal distance
 * with the slop, and up clears the flag. disableIntercept turns all of this off, so children
 * receive every event.
 */
package link.fls.swipestack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private float downX;
    private boolean swiping;
    private TouchInterceptListener interceptListener;
    private String tag = "SwipeLayout";

    boolean enabled = true;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void disableIntercept(){
        enabled =false;
    }

    public void setOnInterceptTouchEventListener(TouchInterceptListener listener){
        interceptListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(enabled) switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:

                downX = ev.getX();
                swiping = false;
                if(interceptListener!=null) interceptListener.onInterceptTouch(this, ev);

                break;


            case MotionEvent.ACTION_UP:
                swiping = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts. With a slop of 8 px, a move from x=100 to x=92
                // starts a swipe, and returning true makes the children receive ACTION_CANCEL.
                if(Math.abs(downX - ev.getX()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()){
                    swiping = true;
                }else {
                    swiping = false;
                }
                break;
        }
        return enabled && swiping;
    }


}

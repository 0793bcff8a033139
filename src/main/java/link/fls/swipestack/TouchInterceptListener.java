/*
 * Callback that SwipeLayout fires on each down event it sees while enabled.
 */
package link.fls.swipestack;

import android.view.MotionEvent;

public interface TouchInterceptListener {

    void onInterceptTouch(SwipeLayout view, MotionEvent e);
}

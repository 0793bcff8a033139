/*
 * Animator listener that removes the floating view from the WindowManager when its animation ends.
 * It calls the superclass first. The view is removed only when the manager and the view exist and
 * the view still has a parent, because removeView throws for a view that is not attached.
 */
package mobi.caldador.battery.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.WindowManager;

class MainActivity$7 extends AnimatorListenerAdapter {
    final /* synthetic */ MainActivity this$0;
    final /* synthetic */ View val$floatView;
    final /* synthetic */ WindowManager val$windowManager;

    MainActivity$7(MainActivity this$0, WindowManager windowManager, View view) {

        this.this$0 = this$0;
        this.val$windowManager = windowManager;
        this.val$floatView = view;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.val$windowManager != null && this.val$floatView != null && this.val$floatView.getParent() != null) {
            this.val$windowManager.removeView(this.val$floatView);
        }
    }
}

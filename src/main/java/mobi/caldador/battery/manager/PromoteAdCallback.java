/*
 * A callback with two outcomes for a promotion load: a failure, or a decoded image together with
 * the click action to attach to it.
 */
package mobi.caldador.battery.manager;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Result of a PromoteAdLoader load.
 */
public interface PromoteAdCallback {
    void onFailed();

    void onLoaded(Bitmap bitmap, View.OnClickListener onClickListener);
}

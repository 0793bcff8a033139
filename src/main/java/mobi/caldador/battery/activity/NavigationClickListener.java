/*
 * Treats the toolbar's navigation tap as a back press, so the activity's own back handling decides
 * what happens.
 */
package mobi.caldador.battery.activity;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's back arrow.
 */
public class NavigationClickListener implements View.OnClickListener {

    private final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

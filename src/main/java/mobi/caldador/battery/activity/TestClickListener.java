/*
 * Click listener that starts the rotation view's timer on SuperPowerActivity2.
 */
package mobi.caldador.battery.activity;

import android.view.View;

/**
 * The test button plays the super power animation.
 */
class TestClickListener implements View.OnClickListener {

    private final SuperPowerActivity2 activity;

    TestClickListener(SuperPowerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rotationView.startTimer();
    }
}

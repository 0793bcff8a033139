/*
 * Test screen for AnimObjPowerRotationView: it inflates the layout, sets the rotation view's
 * progress to 60, and gives the button with id test a TestClickListener built with this activity.
 */
package mobi.caldador.battery.activity;

import android.os.Bundle;
import android.widget.Button;

import mobi.caldador.battery.R;
import mobi.caldador.battery.widget.AnimObjPowerRotationView;

public class SuperPowerActivity2 extends BaseActivity {
    AnimObjPowerRotationView rotationView;
    private Button testButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superpower2);
        testButton = (Button) findViewById(R.id.test);
        rotationView = (AnimObjPowerRotationView) findViewById(R.id.power_rotation_anim_view);
        // The progress is fixed at 60; nothing else on this screen sets it.
        rotationView.setProgress(60);
        testButton.setOnClickListener(new TestClickListener(this));
    }

}

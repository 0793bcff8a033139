/*
 * One shared instance that the two power views register with. start and stop drive the gauge and
 * the whew view with the same duration, so they run in step.
 */
package mobi.caldador.battery.util;

import mobi.caldador.battery.widget.AnimObjPowerGaugeDialView;
import mobi.caldador.battery.widget.AnimObjPowerWhewObjView;

/**
 * Holds the gauge and whew views of the super power animation and runs them together.
 */
public class PowerAnimController {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final PowerAnimController instance = new PowerAnimController();

    private AnimObjPowerGaugeDialView gaugeView;
    private AnimObjPowerWhewObjView whewView;

    public static PowerAnimController getInstance() {
        return instance;
    }

    public void setGaugeView(AnimObjPowerGaugeDialView gaugeView) {
        this.gaugeView = gaugeView;
    }

    public void setWhewView(AnimObjPowerWhewObjView whewView) {
        this.whewView = whewView;
    }

    /**
     * Both views must be set first; calling start or stop before setGaugeView and setWhewView
     * fails on a null view.
     */
    public void start(int duration) {
        gaugeView.startAnimationsWithDuration(duration);
        whewView.startWithDuration(duration);
    }

    public void stop() {
        gaugeView.stopAnimations();
        whewView.stop();
    }
}

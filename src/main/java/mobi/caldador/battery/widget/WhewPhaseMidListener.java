/*
 * Middle phase listener that adds nothing, so its start shows the view and plays rings.
 */
package mobi.caldador.battery.widget;

/**
 * The second phase: another round of rings.
 */
class WhewPhaseMidListener extends WhewPhaseStartListener {

    WhewPhaseMidListener(AnimObjPowerWhewObjView view, int intervals) {
        super(view, intervals);
    }
}

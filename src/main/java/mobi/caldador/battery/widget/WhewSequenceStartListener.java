/*
 * Sequence phase whose ring interval is 10 * 1000 / 3, which integer division makes 3333.
 */
package mobi.caldador.battery.widget;

/**
 * The first phase of the fixed 10 s sequence.
 */
class WhewSequenceStartListener extends WhewPhaseStartListener {

    WhewSequenceStartListener(AnimObjPowerWhewObjView view) {
        super(view, 10 * 1000 / 3);
    }
}

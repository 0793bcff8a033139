/*
 * Subclass whose apply writes the animated value into outerOffset; the base class still redraws.
 */
package mobi.caldador.battery.widget;

/**
 * Widens the outer ring by the animated value.
 */
class WhewRingUpdateListenerD extends WhewRingUpdateListener {

    WhewRingUpdateListenerD(AnimObjPowerWhewObjView view) {
        super(view);
    }

    @Override
    void apply(int offset) {
        view.outerOffset = offset;
    }
}

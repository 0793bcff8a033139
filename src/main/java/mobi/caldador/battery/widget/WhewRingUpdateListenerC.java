/*
 * Subclass whose apply writes the animated value into middleOffset; the base class still redraws.
 */
package mobi.caldador.battery.widget;

/**
 * Widens the middle ring by the animated value.
 */
class WhewRingUpdateListenerC extends WhewRingUpdateListener {

    WhewRingUpdateListenerC(AnimObjPowerWhewObjView view) {
        super(view);
    }

    @Override
    void apply(int offset) {
        view.middleOffset = offset;
    }
}

/*
 * Subclass whose apply writes the animated value into innerOffset; the base class still redraws.
 */
package mobi.caldador.battery.widget;

/**
 * Widens the inner ring by the animated value.
 */
class WhewRingUpdateListenerB extends WhewRingUpdateListener {

    WhewRingUpdateListenerB(AnimObjPowerWhewObjView view) {
        super(view);
    }

    @Override
    void apply(int offset) {
        view.innerOffset = offset;
    }
}

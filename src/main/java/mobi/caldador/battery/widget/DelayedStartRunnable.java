/*
 * Run once the surface is ready. It replaces the dial's draw thread with a fresh GaugeDrawThread
 * on the same holder if the old one has started, then starts it.
 */
package mobi.caldador.battery.widget;

/**
 * Starts drawing the surface dial; a thread that has already run is replaced, since a thread
 * starts only once and the surface can be created again.
 */
class DelayedStartRunnable implements Runnable {

    private final AnimObjPowerGaugeDialView2 view;

    DelayedStartRunnable(AnimObjPowerGaugeDialView2 view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Starting a thread a second time throws IllegalThreadStateException, hence the NEW check.
        if (view.drawThread.getState() != Thread.State.NEW) {
            view.drawThread = new GaugeDrawThread(view, view.getHolder());
        }
        view.drawThread.start();
    }
}

/*
 * Reads batteryImage when it runs rather than when created, so the latest chosen image is applied.
 */
package mobi.caldador.battery.widget;

/**
 * Puts the image chosen by setBatteryLevel on the view.
 */
class LevelUpdater implements Runnable {

    private final PoerGaugeBatteryView view;

    LevelUpdater(PoerGaugeBatteryView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setImageResource(view.batteryImage);
    }
}

/*
 * Reads batteryResId when it runs rather than when posted, so the latest level's image is the one
 * shown.
 */
package mobi.caldador.battery.widget;

/**
 * Puts the image chosen by setBatteryLevel on the animated battery.
 */
class BatteryLevelUpdater implements Runnable {

    private final AnimObjPoerGaugeBatteryView view;

    BatteryLevelUpdater(AnimObjPoerGaugeBatteryView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setImageResource(view.batteryResId);
    }
}

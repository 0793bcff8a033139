/*
 * Presenter contract for the super power screen, with start and stop.
 */
package mobi.caldador.battery.activity.superpower;

/**
 * Loads the running apps into the super power screen.
 */
public interface SuperPowerPresenter {

    void start();

    void stop();
}

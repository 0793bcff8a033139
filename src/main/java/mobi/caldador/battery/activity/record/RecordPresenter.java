/*
 * Presenter contract for the power record screen. A view is attached before start, and the two
 * select calls switch which day is shown.
 */
package mobi.caldador.battery.activity.record;

/**
 * Loads the power record of the selected day: the left page is yesterday, the right page today.
 */
public interface RecordPresenter {

    void attachView(RecordView view);

    void start();

    void stop();

    boolean isLiftSelected();

    void selectLift();

    void selectRight();
}

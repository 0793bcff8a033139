package mobi.caldador.battery.fragment.powergauge;

/**
 * Feeds the power gauge from the battery snapshot and answers its two clicks.
 */
public interface PowerGaugePresenter {

    void start();

    void onPowerGaugeClicked();

    void onNowPowerClicked();
}

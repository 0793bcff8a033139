package mobi.caldador.battery.fragment.powergauge;

/**
 * The power gauge screen as its presenter sees it: battery level with the remaining time, and the
 * call, movie and Wi-Fi estimates, all in minutes.
 */
public interface PowerGaugeView {

    void setPresenter(PowerGaugePresenter presenter);

    void showBatteryLevel(int percent, int remainderHours, int totalRemainderMinutes);

    void showUsageTimes(long callMinutes, long movieMinutes, long wifiMinutes);
}

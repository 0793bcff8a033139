package mobi.caldador.battery.fragment.powergauge;

import android.content.Context;
import android.content.Intent;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.activity.BatteryInfoActivity;
import mobi.caldador.battery.activity.NowPowerActivity;
import mobi.caldador.battery.data.BatteryInfo;

/**
 * Shows the app's latest battery snapshot on the gauge; the dial opens the battery information,
 * the power-now panel plays the power gauge for that snapshot.
 */
public class PowerGaugePresenterImpl implements PowerGaugePresenter {

    private final Context context;
    private final PowerGaugeView view;

    public PowerGaugePresenterImpl(Context context, PowerGaugeView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    /** Nothing is shown until the battery monitor has taken a snapshot. */
    @Override
    public void start() {
        BatteryInfo info = MyApp.getBatteryInfo();
        if (info == null) {
            return;
        }
        int minutes = info.getEstimatedMinutes();
        view.showBatteryLevel(info.getLevelPercent(), minutes / 60, minutes);
        view.showUsageTimes(info.getRemainingTalking(), info.getRemainingMovie(), info.getRemainingWifi());
    }

    @Override
    public void onPowerGaugeClicked() {
        context.startActivity(new Intent(context, BatteryInfoActivity.class));
    }

    @Override
    public void onNowPowerClicked() {
        context.startActivity(new Intent(context, NowPowerActivity.class)
                .putExtra("batteryinfo", MyApp.getBatteryInfo()));
    }
}

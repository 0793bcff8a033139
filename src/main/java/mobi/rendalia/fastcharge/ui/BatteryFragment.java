/*
 * Shows the battery percentage, the current charge stage and an estimated charge time left. A
 * BatteryReceiver is registered in onCreate and unregistered in onDestroy, and each of its three
 * callbacks runs the same pair of updates. Those updates write to views that are only looked up in
 * onViewCreated, so the intent returned by register is replayed there once the views exist.
 * minLeftTime and elapsed live across updates and shape the time estimate.
 */
package mobi.rendalia.fastcharge.ui;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.rendalia.fastcharge.LayoutRes;
import mobi.rendalia.fastcharge.ResourceIds;
import mobi.rendalia.fastcharge.StringRes;
import mobi.rendalia.fastcharge.corelibrary.battery.model.BatteryInfo;
import mobi.rendalia.fastcharge.corelibrary.receiver.BatteryListener;
import mobi.rendalia.fastcharge.corelibrary.receiver.BatteryReceiver;
import mobi.rendalia.fastcharge.corelibrary.log.Logger;

public class BatteryFragment extends Fragment implements BatteryListener {

    private BatteryReceiver batteryReceiver;
    private Intent batteryIntent;

    private TextView percentageText;
    private TextView leftTimeText;

    private View indicatorLayout;
    private ImageView speedIcon;
    private ImageView continuousIcon;
    private ImageView trickleIcon;

    private TextView speedText;
    private TextView continuousText;
    private TextView trickleText;

    /**
     * Smallest time-left estimate seen so far, in seconds; it starts at MAX_VALUE in onCreate so
     * the first estimate always replaces it.
     */
    private double minLeftTime;
    /**
     * Seconds subtracted from each estimate; it is set to 0 in onCreate and changed nowhere in
     * this class.
     */
    private int elapsed;

    private String chargeLeftTime;
    private String hourUnit;
    private String minuteUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        elapsed = 0;
        minLeftTime = Double.MAX_VALUE;

        chargeLeftTime = getResources().getString(StringRes.charge_left_time);
        hourUnit = getResources().getString(StringRes.unit_hour);
        minuteUnit = getResources().getString(StringRes.unit_min);

        batteryReceiver = new BatteryReceiver();
        batteryIntent = batteryReceiver.register(getActivity(), this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same activity that was passed to register in onCreate.
        batteryReceiver.unregister(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes.fc_fragment_battery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        percentageText = (TextView) view.findViewById(ResourceIds.tv_battery_percentage);
        leftTimeText = (TextView) view.findViewById(ResourceIds.left_info_text);

        indicatorLayout = view.findViewById(ResourceIds.indicator_layout);
        speedIcon = (ImageView) view.findViewById(ResourceIds.iv_speed);
        continuousIcon = (ImageView) view.findViewById(ResourceIds.iv_continuous);
        trickleIcon = (ImageView) view.findViewById(ResourceIds.iv_trickle);

        speedText = (TextView) view.findViewById(ResourceIds.tvSpeed);
        continuousText = (TextView) view.findViewById(ResourceIds.tvContinuous);
        trickleText = (TextView) view.findViewById(ResourceIds.tvTrickle);

        // The battery as it is on opening, not only from the next broadcast on.
        if (batteryIntent != null) {
            onBatteryChanged(new BatteryInfo(batteryIntent));
        }
    }

    private void updateBatteryInfo(BatteryInfo batteryInfo) {
        Logger.debug("updateBatteryInfo");

        // Integer math truncates: level 199 of scale 200 gives 99, not 100. A zero scale reads as 0 %.
        int percentage = batteryInfo.getScale() == 0 ? 0 : 100 * batteryInfo.getLevel() / batteryInfo.getScale();
        percentageText.setText(String.valueOf(percentage));

        //清零标识
        speedIcon.setSelected(false);
        continuousIcon.setSelected(false);
        trickleIcon.setSelected(false);

        speedText.setSelected(false);
        continuousText.setSelected(false);
        trickleText.setSelected(false);

        //设置当前阶段标识
        if (percentage < 90) {
            speedIcon.setSelected(true);
            speedText.setSelected(true);
        } else if (percentage >= 90 && percentage < 100) {
            continuousIcon.setSelected(true);
            continuousText.setSelected(true);
        } else {
            trickleIcon.setSelected(true);
            trickleText.setSelected(true);
        }

        //充电状态标识
        if (batteryInfo.isCharging()) {
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the views
            // around it do not shift.
            indicatorLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void updateLeftTime(BatteryInfo batteryInfo) {
        Logger.debug("updateLeftTime");

        if (batteryInfo.isCharging()) {
            //总时间的计算
            int allTime = 4 * 60 * 60;
            switch (batteryInfo.getPlugType()) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    allTime = 2 * 60 * 60;
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                default:
                    allTime = 4 * 60 * 60;
                    break;
            }
            //剩余时间的计算
            double leftTime = allTime * (1 - (batteryInfo.getLevel() * 1.0) / batteryInfo.getScale());
            // While the stored minimum is above 120 seconds, a larger new estimate is replaced by
            // the minimum, so the shown time does not go up. For example, a minimum of 3600 and a
            // new estimate of 4000 still shows 3600. At 120 or below, each new estimate is taken
            // as is.
            if (minLeftTime > 120) {
                if (minLeftTime > leftTime) {
                    minLeftTime = Math.abs(leftTime);
                } else {
                    leftTime = minLeftTime;
                }
            } else {
                minLeftTime = Math.abs(leftTime);
            }
            // elapsed is subtracted only when it is smaller than the estimate, so the result stays
            // non-negative.
            if (elapsed < leftTime) {
                leftTime = leftTime - elapsed;
            }
            leftTime = Math.abs(leftTime);
            // Seconds become whole minutes with truncation; for example, 3659 seconds gives 60
            // minutes, which is hour 1 and min 0.
            int chargeSum = (int) (leftTime / 60);
            int hour = chargeSum / 60;
            int min = chargeSum % 60;
            StringBuilder sb = new StringBuilder();
            // Under one minute leaves the text empty, and a zero hour or minute part is left out,
            // so 1 hour 0 minutes shows only the hour part.
            if (hour != 0 || min != 0) {
                sb.append(chargeLeftTime).append(" ");
                if (hour != 0) {
                    sb.append(hour).append("").append(hourUnit);
                }
                if (min != 0) {
                    sb.append(min).append("").append(minuteUnit);
                }
            }

            leftTimeText.setText(sb.toString());
        } else {
            // When not charging, the time-left text is cleared.
            leftTimeText.setText("");
        }
    }

    @Override
    public void onBatteryChanged(BatteryInfo batteryInfo) {
        updateBatteryInfo(batteryInfo);
        updateLeftTime(batteryInfo);
    }

    @Override
    public void onBatteryLevelChanged(BatteryInfo batteryInfo) {
        updateBatteryInfo(batteryInfo);
        updateLeftTime(batteryInfo);
    }

    @Override
    public void onBatteryStateChanged(BatteryInfo batteryInfo) {
        updateBatteryInfo(batteryInfo);
        updateLeftTime(batteryInfo);
    }
}

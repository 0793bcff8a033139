/*
 * Power gauge screen acting as the view half of a presenter pair. The presenter is injected
 * through setPresenter and started in onStart, and it pushes battery percent, remaining minutes
 * and per-activity usage times back through showBatteryLevel and showUsageTimes. Clicks on the
 * dial and on the current-power area are forwarded to the presenter. Each newly created view
 * animates its first battery display, and later updates are applied instantly. An ad is requested
 * into a dedicated layout once the views are bound.
 */
package mobi.caldador.battery.fragment.powergauge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.caldador.battery.R;
import mobi.caldador.battery.widget.PoerGaugeBatteryView;
import mobi.caldador.battery.widget.PowerGaugeDialView;
import mobi.caldador.battery.widget.PowerGaugeRemainderView;

public class PowerGaugeFragment extends Fragment implements View.OnClickListener, PowerGaugeView {
    private final String TAG = "PowerGaugeFragment";

    //电量数字
    private TextView       remainderHourView   = null;
    private TextView       remainderMinuteView = null;
    private TextView       callHourView        = null;
    private TextView       callMinuteView      = null;
    private TextView       wifiHourView        = null;
    private TextView       wifiMinuteView      = null;
    private TextView       movieHourView       = null;
    private TextView       movieMinuteView     = null;

    //电量象限
    private PowerGaugeDialView powerGaugeDialView = null;

    //剩余电量
    private PowerGaugeRemainderView remainderview = null;

    //当前电量
    private PoerGaugeBatteryView batteryView     = null;

    //广告柜
    private RelativeLayout adLayout = null;

    /**
     * Set in onCreateView and cleared by the first showBatteryLevel call, so the animation plays
     * once per created view, including after the view is recreated.
     */
    private boolean pendingInitialAnimation = false;

    private PowerGaugePresenter presenter;
    private RelativeLayout nowPowerLayout;
    public PowerGaugeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
        pendingInitialAnimation = true;
        View root = inflater.inflate(R.layout.fragment_power_gauge, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        powerGaugeDialView = (PowerGaugeDialView) view.findViewById(R.id.power_gauge_view);

        remainderHourView = (TextView) view.findViewById(R.id.tvRemainder_h);
        remainderMinuteView = (TextView) view.findViewById(R.id.tvRemainder_m);

        remainderview = (PowerGaugeRemainderView) view.findViewById(R.id.remainderview);

        callHourView = (TextView) view.findViewById(R.id.tvCallLength_h);
        callMinuteView = (TextView) view.findViewById(R.id.tvCallLength_m);

        movieHourView = (TextView) view.findViewById(R.id.tvWatchMovieLength_h);
        movieMinuteView = (TextView) view.findViewById(R.id.tvWatchMovieLength_m);

        wifiHourView = (TextView) view.findViewById(R.id.tvUseWifiLength_h);
        wifiMinuteView = (TextView) view.findViewById(R.id.tvUseWifiLength_m);

        nowPowerLayout = (RelativeLayout) view.findViewById(R.id.layout_now_power);

        batteryView = (PoerGaugeBatteryView) view.findViewById(R.id.iv_power_pauge);

        adLayout = (RelativeLayout) view.findViewById(R.id.layout_ad);

        // Both click targets route to onClick, which tells them apart by view id.
        nowPowerLayout.setOnClickListener(this);
        powerGaugeDialView.setOnClickListener(this);


        // Must run after adLayout is looked up, because the ad is built with it as its parent view
        // group.
        loadAd2();


    }

    /**
     * 加载广告
     */
    final void loadAd2() {
        //加载广告
        Ad ad = new Ad.Builder(getActivity(), "60002").setParentViewGroup(adLayout).setWidth(320).setHight(100).isPreLoad(false)
                .build();
        // The ad is not preloaded; a fresh request is made each time the view is created, with a
        // PowerGaugeAdListener holding this fragment.
        AdAgent.getInstance().loadAd(getActivity(), ad, new PowerGaugeAdListener(this));
    }

    @Override
    public void setPresenter(PowerGaugePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBatteryLevel(int elec_percent, int remionder_hours, int total_remainder_minutes) {
        // On the first update after view creation, the dial, battery image and remainder all
        // animate to the new values with identical timing arguments. After that the values are set
        // directly without animation.
        if (pendingInitialAnimation) {
            pendingInitialAnimation = false;
            powerGaugeDialView.animateProgress(elec_percent, 2000L, 50L);
            batteryView.animateTo(elec_percent, 2000L, 50L);
            remainderview.animateRemainder(total_remainder_minutes, 2000L, 50L);
        } else {
            remainderview.setRemainder(total_remainder_minutes);
            powerGaugeDialView.setProcess(elec_percent);
            batteryView.setBatteryLevel(elec_percent);
        }
    }

    /**
     * Each total is narrowed to int before dividing, because the cast binds tighter than the
     * division. It is then split into whole hours and leftover minutes; for example 135 becomes
     * hours 2 and minutes 15.
     */
    @Override
    public void showUsageTimes(long call_muit, long watchmovie_muit, long usewifi_muit) {
        //  使用WiFi
        wifiHourView.setText(String.valueOf((int) usewifi_muit / 60));
        wifiMinuteView.setText(String.valueOf((int) usewifi_muit % 60));

        //  通话时长
        callHourView.setText(String.valueOf((int) call_muit / 60));
        callMinuteView.setText(String.valueOf((int) call_muit % 60));

        //  观看影片
        movieHourView.setText(String.valueOf((int) watchmovie_muit / 60));
        movieMinuteView.setText(String.valueOf((int) watchmovie_muit % 60));
    }

    @Override
    public void onStart() {
        super.onStart();
        // presenter must have been supplied through setPresenter before the fragment starts, or
        // this call throws a NullPointerException.
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        // Ids that match neither click target are ignored.
        switch (v.getId()) {
            case R.id.power_gauge_view:
                presenter.onPowerGaugeClicked();
                break;

            case R.id.layout_now_power:
                presenter.onNowPowerClicked();
                break;

            default:
                break;
        }
    }

}

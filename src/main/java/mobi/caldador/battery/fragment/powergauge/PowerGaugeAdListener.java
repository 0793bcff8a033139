package mobi.caldador.battery.fragment.powergauge;

import android.view.View;

import mobi.caldador.battery.R;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;

/**
 * Shows the gauge's ad slot when an ad came, and keeps it hidden otherwise.
 */
class PowerGaugeAdListener implements OnAdLoadListener {

    private final PowerGaugeFragment fragment;

    PowerGaugeAdListener(PowerGaugeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad(IAd ad) {
        show(View.VISIBLE);
    }

    @Override
    public void onLoadInterstitialAd(WrapInterstitialAd ad) {
    }

    @Override
    public void onLoadFailed(AdError error) {
        show(View.GONE);
    }

    /** The answer may come after the fragment's view is gone. */
    private void show(int visibility) {
        View view = fragment.getView();
        if (view != null) {
            view.findViewById(R.id.layout_ad).setVisibility(visibility);
        }
    }
}

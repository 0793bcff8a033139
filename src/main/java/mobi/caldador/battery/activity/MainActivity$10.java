/*
 * Load callback for the middle ad in slot "61003" of MainActivity. On success it logs, attaches a
 * click listener that loads the middle ad again, and makes adContainer's parent visible when that
 * parent is a CardView. On failure it logs and sets that CardView to GONE, so it takes no space.
 * Interstitial results are ignored.
 */
package mobi.caldador.battery.activity;

import android.support.v7.widget.CardView;
import android.view.View;

import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.caldador.battery.f.Logger;

class MainActivity$10 implements OnAdLoadListener {
    final /* synthetic */ MainActivity this$0;

    MainActivity$10(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public void onLoadInterstitialAd(WrapInterstitialAd ad) {
    }

    public void onLoad(IAd ad) {
        Logger.info("MainActivity", "battery_middle_Ad：onLoad");
        ad.setOnAdClickListener(new MainActivity$10$1(this));
        // The instanceof check guards the cast. If adContainer sits in any other kind of view, its
        // visibility is left as it was.
        if (this.this$0.adContainer.getParent() instanceof CardView) {
            ((CardView) this.this$0.adContainer.getParent()).setVisibility(View.VISIBLE);
        }
    }

    public void onLoadFailed(AdError error) {
        Logger.info("MainActivity", "batteryDetailAd：onLoadFailed");
        if (this.this$0.adContainer.getParent() instanceof CardView) {
            ((CardView) this.this$0.adContainer.getParent()).setVisibility(View.GONE);
        }
    }
}

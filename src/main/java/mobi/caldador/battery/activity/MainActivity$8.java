/*
 * Load callback for the preloaded gift ad in slot "61001". A successful load calls
 * MainActivity.showGiftIcon, so the gift icon appears. Failures and interstitial results are only
 * written to the debug log, and after a failure the icon stays hidden.
 */
package mobi.caldador.battery.activity;

import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.caldador.battery.f.Logger;

class MainActivity$8 implements OnAdLoadListener {
    final /* synthetic */ MainActivity this$0;

    MainActivity$8(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public void onLoadInterstitialAd(WrapInterstitialAd ad) {
        Logger.debug("MainActivity", "GifAd 61001 giftAd：onLoadInterstitialAd ");
    }

    public void onLoad(IAd ad) {
        Logger.debug("MainActivity", "GifAd 61001 giftAd：onLoad");
        this.this$0.showGiftIcon();
    }

    public void onLoadFailed(AdError error) {
        Logger.debug("MainActivity", "GifAd 61001 giftAd：onLoadFailed " + error);
    }
}

/*
 * Load callback for the gift ad in slot "61001" that shows the loaded ad in a dialog. When the ad
 * has a view, it detaches that view from any earlier parent, builds an AlertDialog, and ties the
 * ad's cancel signal to dismissing it. It then reports a show event for the ad's type and shows
 * the dialog unless the activity is finishing. A failure is only logged, and interstitial results
 * are ignored.
 */
package mobi.caldador.battery.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.t;
import android.view.View;
import android.view.ViewGroup;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.dot.DotAdEventsManager;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.f.Logger;

class MainActivity$2 implements OnAdLoadListener {
    final /* synthetic */ MainActivity this$0;

    MainActivity$2(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public void onLoadInterstitialAd(WrapInterstitialAd ad) {
    }

    public void onLoad(IAd ad) {
        Logger.info("MainActivity", "giftAd：onLoad");
        if (ad.getAdView() != null) {
            View view = ad.getAdView();
            // The ad view may still belong to an earlier container. A view that already has a
            // parent cannot be attached elsewhere, so that parent's children are cleared first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            // The dialog is built for the enclosing activity with style R.style.ec, and its window
            // content is then set to layout R.layout.bk.
            final AlertDialog builder = new t(this.this$0, R.style.ec).b(view).b();
            builder.getWindow().setContentView(R.layout.bk);
            ad.setOnCancelAdListener(new MainActivity$2$1(this, builder));
            // The event text includes the native ad's title, so nothing is sent when the native ad
            // or its title is null.
            if (!(ad.getNativeAd() == null || ad.getNativeAd().getTitle() == null)) {
                int adType = ad.getNativeAd().getAdType();
                AdNode adNode = AdAgent.getInstance().getAdNodeBySlotId(MyApp.getContext(), "61001");
                // Types 1, 2, 4 and 5 each get their own event prefix followed by
                // adNode.slot_name; any other type sends nothing. For example, type 4 with slot
                // name "gift" sends "ADMOB_NATIVE_APP_SHOW_gift".
                switch (adType) {
                    case 1:
                        DotAdEventsManager.getInstance(MyApp.getContext()).sendEvent("FB_NATIVE_SHOW_" + adNode.slot_name, "  Ad id:" + adNode.slot_id + "Ad title:" + ad.getNativeAd().getTitle() + " SessionId:" + ad.getNativeAd().getSessionID());
                        break;
                    case 2:
                        DotAdEventsManager.getInstance(MyApp.getContext()).sendEvent("ADMOB_BANNER_SHOW_" + adNode.slot_name, "  Ad id:" + adNode.slot_id + "Ad title:" + ad.getNativeAd().getTitle() + " SessionId:" + ad.getNativeAd().getSessionID());
                        break;
                    case 4:
                        DotAdEventsManager.getInstance(MyApp.getContext()).sendEvent("ADMOB_NATIVE_APP_SHOW_" + adNode.slot_name, "  Ad id:" + adNode.slot_id + "Ad title:" + ad.getNativeAd().getTitle() + " SessionId:" + ad.getNativeAd().getSessionID());
                        break;
                    case 5:
                        DotAdEventsManager.getInstance(MyApp.getContext()).sendEvent("ADMOB_NATIVE_CONTENT_SHOW_" + adNode.slot_name, "  Ad id:" + adNode.slot_id + "Ad title:" + ad.getNativeAd().getTitle() + " SessionId:" + ad.getNativeAd().getSessionID());
                        break;
                    default:
                        break;
                }
            }
            // The load can finish after the user leaves, so the dialog is not shown for an
            // activity that is finishing.
            if (!this.this$0.isFinishing()) {
                builder.show();
            }
        }
    }

    public void onLoadFailed(AdError error) {
        Logger.info("MainActivity", "giftAd：onLoadFailed");
    }
}

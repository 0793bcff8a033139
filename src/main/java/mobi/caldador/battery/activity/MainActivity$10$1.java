/*
 * Click listener for a loaded middle ad. Each click starts a new middle-ad request through
 * MainActivity.loadMiddleAd.
 */
package mobi.caldador.battery.activity;

import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;

class MainActivity$10$1 implements OnAdClickListener {
    final /* synthetic */ MainActivity$10 this$1;

    MainActivity$10$1(MainActivity$10 this$1) {
        this.this$1 = this$1;
    }

    public void onAdClicked() {
        this.this$1.this$0.loadMiddleAd();
    }
}

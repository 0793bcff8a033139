/*
 * Cancel listener that dismisses the dialog showing the gift ad when the ad reports a cancel. It
 * keeps the dialog passed in by the enclosing load callback.
 */
package mobi.caldador.battery.activity;

import android.support.v7.app.AlertDialog;

import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;

class MainActivity$2$1 implements OnCancelAdListener {
    final /* synthetic */ MainActivity$2 this$1;
    final /* synthetic */ AlertDialog val$builder;

    MainActivity$2$1(MainActivity$2 this$1, AlertDialog builder) {
        this.this$1 = this$1;
        this.val$builder = builder;
    }

    public void cancelAd() {
        this.val$builder.dismiss();
    }
}

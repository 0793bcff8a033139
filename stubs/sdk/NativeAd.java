// Stand-in for the monsdk ad SDK's loaded native ad: its view and source type (0x10000010 Facebook,
// 0x10000020 custom, 0x10000040 backup), as the stand-in loader hands it over.
package sdk;

import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    private final int adType;
    private final View view;

    public NativeAd(int adType, View view) {
        this.adType = adType;
        this.view = view;
    }

    public void showIn(ViewGroup container) {
        container.removeAllViews();
        container.addView(view);
    }

    public int getAdType() {
        return adType;
    }
}

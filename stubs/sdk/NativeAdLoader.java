// Stand-in for the monsdk ad SDK's native ad loader, which no registry serves: every load answers
// "no fill" through the listener's onError, as a network without fill would.
package sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdLoader {
    public interface NativeAdLoaderListener {
        void onError(AdError error);

        void onAdLoaded(NativeAd ad);

        void onAdClicked();
    }

    private final String slotId;
    private NativeAdLoaderListener listener;

    public NativeAdLoader(Context context, String slotId, int adLayout) {
        this.slotId = slotId;
    }

    public void setListener(NativeAdLoaderListener listener) {
        this.listener = listener;
    }

    public void load(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new AdError("no fill for slot " + slotId));
                }
            }
        });
    }
}

// Stand-in for the myTarget SDK's native ad (com.my.target.nativeads.NativeAd, 4.x API), which no
// registry serves: every load answers "no ad" through the listener, as a network without fill would.
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeAd {
    public interface NativeAdListener {
        void onLoad(NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);
    }

    private final int slotId;
    private NativeAdListener listener;
    private NativePromoBanner banner;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setAutoLoadImages(boolean autoLoadImages) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAd("No ad for slot " + slotId, NativeAd.this);
                }
            }
        });
    }

    public void registerView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(NativeAd.this);
                }
            }
        });
    }

    public NativePromoBanner getBanner() {
        return banner;
    }
}

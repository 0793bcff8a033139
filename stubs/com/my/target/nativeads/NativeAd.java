// Stand-in for the myTarget SDK's native ad (com.my.target.nativeads.NativeAd, 4.x API), which no
// registry serves: each load answers one plain ad through the listener's onLoad (title and text
// naming the slot, a call to action, a solid cover and icon it makes), as a network with fill
// would. A test switches it to "no ad" with setNoFill(true).
package com.my.target.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.common.models.ImageData;
import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeAd {
    public interface NativeAdListener {
        void onLoad(NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);
    }

    private static boolean noFill;
    private final int slotId;
    private final Context context;
    private NativeAdListener listener;
    private NativePromoBanner banner;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context.getApplicationContext();
    }

    /** Every later load answers "no ad" while set; for tests of the failure path. */
    public static void setNoFill(boolean noFill) {
        NativeAd.noFill = noFill;
    }

    /**
     * In this stub the body is empty, so the cover and icon are always made before onLoad whatever
     * the flag. In myTarget, false leaves the images for the app to load.
     */
    public void setAutoLoadImages(boolean autoLoadImages) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (noFill) {
                    listener.onNoAd("No ad for slot " + slotId, NativeAd.this);
                    return;
                }
                banner = new NativePromoBanner("Ad for slot " + slotId, "A plain ad served for slot " + slotId,
                        "Learn more", 5, ImageData.solid(context, "cover", Color.rgb(0x3F, 0x51, 0xB5)),
                        ImageData.solid(context, "icon", Color.rgb(0xFF, 0x98, 0x00)));
                listener.onLoad(NativeAd.this);
            }
        });
    }

    /**
     * This stub only sets a click listener, replacing any the view already had. myTarget's
     * registerView also tracks the ad's impressions.
     */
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

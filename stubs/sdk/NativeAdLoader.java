// Stand-in for the monsdk ad SDK's native ad loader, which no registry serves: each load answers one
// plain ad through the listener's onAdLoaded, as a network with fill would: the given ad layout with
// a solid image, a title and text naming the slot and a call to action laid under its own views.
// A click on the ad reaches onAdClicked. A test switches it to "no fill" with setNoFill(true).
package sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdLoader {
    public interface NativeAdLoaderListener {
        void onError(AdError error);

        void onAdLoaded(NativeAd ad);

        void onAdClicked();
    }

    private static boolean noFill;
    private final Context context;
    private final String slotId;
    private final int adLayout;
    private NativeAdLoaderListener listener;

    public NativeAdLoader(Context context, String slotId, int adLayout) {
        this.context = context;
        this.slotId = slotId;
        this.adLayout = adLayout;
    }

    /** Every later load answers "no fill" while set; for tests of the failure path. */
    public static void setNoFill(boolean noFill) {
        NativeAdLoader.noFill = noFill;
    }

    public void setListener(NativeAdLoaderListener listener) {
        this.listener = listener;
    }

    public void load(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (noFill) {
                    listener.onError(new AdError("no fill for slot " + slotId));
                } else {
                    // Served as a custom-source ad (0x10000020).
                    listener.onAdLoaded(new NativeAd(0x10000020, adView()));
                }
            }
        });
    }

    private View adView() {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(adLayout, null);
        LinearLayout ad = new LinearLayout(context);
        ad.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setImageDrawable(new ColorDrawable(Color.rgb(0x3F, 0x51, 0xB5)));
        ad.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        for (String text : new String[]{"Ad for slot " + slotId, "A plain ad served for slot " + slotId, "Learn more"}) {
            TextView view = new TextView(context);
            view.setText(text);
            ad.addView(view);
        }
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        // Under the layout's own views, so its close button stays on top.
        layout.addView(ad, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }
}

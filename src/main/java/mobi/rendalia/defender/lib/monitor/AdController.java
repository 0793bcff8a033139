/*
 * showAd checks the config's interval and daily cap in ConfigStore, records the show time, and
 * asks the ad library to load an ad into a fresh FrameLayout that is then added to the window
 * manager as a full-width overlay. onScreenOn only preloads into the cache; screen off, the
 * monitors, a click or a cancel remove the window through dismiss. adView is the one shared state:
 * set when the overlay is added, cleared on removal, so only one overlay shows at a time.
 */
package mobi.rendalia.defender.lib.monitor;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import mobi.caldador.battery.config.ConfigStore;
import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.rendalia.defender.lib.DefenderManager;
import mobi.rendalia.defender.lib.config.DefenderConfig;
import mobi.rendalia.defender.lib.config.GetDefenderConfig;
import mobi.rendalia.defender.lib.util.LogUtils;

/**
 * Shows the standby ad from the ad library in an overlay window, no more often than the config's
 * interval and daily maximum allow; screen off, a click or a cancel takes it away.
 */
public class AdController {
    private final Context context;
    private View adView;

    public AdController(Context context) {
        // The application context lets the controller work from a service and reach the window
        // manager without holding an activity.
        this.context = context.getApplicationContext();
    }

    public void showAd() {
        GetDefenderConfig.DefenderConfig config = DefenderConfig.getConfig(context).getDefenderConfig();
        ConfigStore store = ConfigStore.getInstance(context);
        // The interval is passed in seconds, e.g. 3600000 ms becomes 3600; an overlay already on
        // screen also blocks a new one.
        if (adView != null || store.isTimeLimited("defender_show", config.getShowDenfenderIntervalMillis() / 1000,
                config.getShowDenfenderMaxTimesPerDay())) {
            LogUtils.info("standby ad shown or limited");
            return;
        }
        // The time is saved before the load starts, so it is recorded even when the load fails.
        store.saveTime("defender_show", System.currentTimeMillis());
        loadAd(false);
    }

    /** Fills the ad cache for the next return from standby. */
    public void onScreenOn() {
        loadAd(true);
    }

    public void onScreenOff() {
        dismiss();
    }

    private void loadAd(final boolean preload) {
        String slotId = DefenderManager.getInstance().adSlotId;
        // No slot set means no standby ad at all, neither shown nor preloaded.
        if (slotId == null) {
            return;
        }
        // The ad library builds the ad's view into this group, which becomes the overlay window.
        final FrameLayout window = new FrameLayout(context);
        Ad ad = new Ad.Builder(context, slotId).setParentViewGroup(window).setWidth(340).setHight(100)
                .isPreLoad(preload).build();
        AdAgent.getInstance().loadAd(context, ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd ad) {
                // A preload only fills the cache; only a non-preload load puts the ad on screen.
                if (!preload) {
                    show(ad, window);
                }
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd ad) {
            }

            @Override
            public void onLoadFailed(AdError error) {
                LogUtils.warn("standby ad failed " + error.getMessage());
            }
        });
    }

    private void show(IAd ad, FrameLayout window) {
        // Skips when the ad library put no view into the group, or when, from Android 6, the
        // overlay permission is not granted, since adding the window would then fail.
        if (window.getChildCount() == 0 || (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context))) {
            return;
        }
        ad.setOnAdClickListener(new OnAdClickListener() {
            @Override
            public void onAdClicked() {
                dismiss();
            }
        });
        ad.setOnCancelAdListener(new OnCancelAdListener() {
            @Override
            public void cancelAd() {
                dismiss();
            }
        });
        // Android 8 and later accept only TYPE_APPLICATION_OVERLAY for app overlays; older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so key input stays with the app below; wrap height keeps the window to
        // the ad's height.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        adView = window;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(adView, params);
    }

    /**
     * Does nothing when no overlay is up, so repeated calls from several monitors are harmless.
     */
    public void dismiss() {
        if (adView != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(adView);
            // Cleared so the next showAd is not blocked.
            adView = null;
        }
    }
}

/*
 * Reads the stored promotion JSON and picks the entry for the requested placement. It rejects the
 * entry at once if it is missing, switched off, or for a package already on the device. Otherwise
 * it downloads the image on a new thread and returns the bitmap on the main thread with a click
 * listener that opens the entry's store link. Early rejections call back synchronously on the
 * caller's thread; download results always arrive through the main-looper handler.
 */
package mobi.caldador.battery.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;

import mobi.caldador.battery.config.ConfigKey;
import mobi.caldador.battery.config.ConfigStore;
import mobi.caldador.battery.config.jsonbean.AppPromoteAdBean;

/**
 * Loads the cross-promotion image of a placement (0 main screen, 1 result screen) from the stored
 * promotion config. Only an app that is not installed yet is promoted; a tap opens its store page.
 */
public class PromoteAdLoader {

    private final Context context;
    /**
     * Bound to the main looper so that results from the download thread reach the callback on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PromoteAdLoader(Context context) {
        this.context = context;
    }

    public void load(final PromoteAdCallback callback, int placement) {
        final AppPromoteAdBean.AppPromoteAdInfoImpl place = getPlace(placement);
        // This check runs before any thread starts, so a rejected placement calls onFailed
        // directly on the calling thread.
        if (place == null || !place.isIfshow() || isInstalled(place.getPackageName())) {
            callback.onFailed();
            return;
        }
        // Each load starts its own thread, because Android does not allow network reads on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(place.getImageUrl());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap covers both a failed download and bytes that BitmapFactory
                        // could not decode.
                        if (bitmap == null) {
                            callback.onFailed();
                        } else {
                            callback.onLoaded(bitmap, openStore(place.getAppGpUrl()));
                        }
                    }
                });
            }
        }).start();
    }

    private AppPromoteAdBean.AppPromoteAdInfoImpl getPlace(int placement) {
        String json = ConfigStore.getInstance(context).getString(ConfigKey.PROMOTE_CONFIG);
        try {
            // A missing stored string gives null without calling Gson. Malformed JSON throws a
            // runtime exception, which is caught below and turned into null.
            AppPromoteAdBean bean = json == null ? null : new Gson().fromJson(json, AppPromoteAdBean.class);
            if (bean == null || !bean.isValid()) {
                return null;
            }
            // Any placement other than 0 selects the result-screen entry.
            return placement == 0 ? bean.getMain_activity_place() : bean.getResult_activity_place();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            // The lookup succeeds only for an installed package; the not-found exception means the
            // promoted app is absent and may be shown.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Bitmap download(String url) {
        // try-with-resources closes the stream whether or not decoding succeeds. Any exception,
        // including a malformed URL or an I/O failure, gives null.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private View.OnClickListener openStore(final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is required because the stored context may not be an Activity, and
                // starting an activity from a non-Activity context needs it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
    }
}

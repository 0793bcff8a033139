/*
 * Each load starts a new thread that fetches and decodes the URL, stores a success in a small LRU
 * cache and then posts the outcome to the main thread; get reads that cache without downloading
 * anything.
 */
package mobi.melvono.adlibrary.internal.ad.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads an ad image off the main thread and reports on the main thread whether it decoded; the
 * last images decoded are kept for the views that show them.
 */
public class ImageLoader {
    public interface ImageLoadListener {
        void onImageLoad();

        void onImageLoadFailed();
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Holds 8 images by count, since the entry size is not overridden; a ninth image evicts the
     * least recently used one.
     */
    private static final LruCache<String, Bitmap> IMAGES = new LruCache<>(8);

    /** The image last decoded from url, or null. */
    public static Bitmap get(String url) {
        // LruCache rejects null keys, hence the guard.
        return url == null ? null : IMAGES.get(url);
    }

    static void load(final String url, final ImageLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null URL skips the fetch and is reported as a failure.
                Bitmap image = url == null ? null : fetch(url);
                final boolean loaded = image != null;
                if (loaded) {
                    // The image is cached before the callback is posted, so onImageLoad can read
                    // it with get.
                    IMAGES.put(url, image);
                }
                if (listener != null) {
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loaded) {
                                listener.onImageLoad();
                            } else {
                                listener.onImageLoadFailed();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private static Bitmap fetch(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            // 15 s connect and read timeouts bound a stuck download.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, which load reports as a
                // failure.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }
}

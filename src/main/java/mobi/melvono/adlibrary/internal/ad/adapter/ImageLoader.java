package mobi.melvono.adlibrary.internal.ad.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads an ad image off the main thread and reports on the main thread whether it decoded. */
public class ImageLoader {
    public interface ImageLoadListener {
        void onImageLoad();

        void onImageLoadFailed();
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    static void load(final String url, final ImageLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean loaded = url != null && fetch(url) != null;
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
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}

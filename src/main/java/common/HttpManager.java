/*
 * Runs an HTTP GET on a background thread from AppExecutor, reads the whole body into memory and
 * hands it to a DownloadCallback on that same thread. The singleton holds one Client whose request
 * method builds a Call for a URL; enqueue starts the work and returns at once.
 */
package common;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.caldador.battery.util.AppExecutor;

/** Downloads in the background: getClient().request(url).enqueue(callback). */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private final Client client = new Client();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public Client getClient() {
        return client;
    }

    public static class Client {
        public Call request(String url) {
            return new Call(url);
        }
    }

    public static class Call {
        private final String url;

        Call(String url) {
            this.url = url;
        }

        /** Hands the body, or what went wrong, to the callback on a background thread. */
        public void enqueue(final DownloadCallback<DownloadBody, Throwable> callback) {
            AppExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Exactly one of body and error is set, depending on whether download returns
                    // or throws IOException. An exception thrown by the callback is logged with
                    // the URL as the message.
                    DownloadBody body = null;
                    Throwable error = null;
                    try {
                        body = new DownloadBody(download());
                    } catch (IOException e) {
                        error = e;
                    }
                    try {
                        callback.onComplete(body, error);
                    } catch (Exception e) {
                        Log.e("HttpManager", url, e);
                    }
                }
            });
        }

        private byte[] download() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 becomes an IOException naming the code and URL, so a
                // 204 or a 404 also reaches the callback as an error.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    // Copies in 8192-byte chunks until read reports no more bytes, so the whole
                    // response is held in memory.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                return out.toByteArray();
            } finally {
                // Disconnect runs on both success and failure, after the stream is closed.
                connection.disconnect();
            }
        }
    }
}

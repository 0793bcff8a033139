package mobi.caldador.battery.g;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Fetches GIF bytes through Volley, answering from the cache when it holds the url.
 */
public class GifRequest {

    private final RequestQueue queue;
    private final ByteCache cache;

    public GifRequest(RequestQueue queue, ByteCache cache) {
        this.queue = queue;
        this.cache = cache;
    }

    public void load(final String url, final GifLoader loader) {
        byte[] cached = cache.get(url);
        if (cached != null) {
            loader.onResponse(cached);
            return;
        }
        queue.add(new Request<byte[]>(Request.Method.GET, url, loader) {
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(byte[] data) {
                cache.put(url, data);
                loader.onResponse(data);
            }
        });
    }
}

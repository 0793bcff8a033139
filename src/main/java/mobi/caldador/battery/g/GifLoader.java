package mobi.caldador.battery.g;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mobi.caldador.battery.util.Logger;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Puts a downloaded GIF into its view; on failure the view shows the fallback image, if any.
 */
public class GifLoader implements Response.Listener<byte[]>, Response.ErrorListener {

    private final GifImageView view;
    private final int loadingResId;
    private final int errorResId;

    public GifLoader(GifRequest request, GifImageView view, int loadingResId, int errorResId) {
        this.view = view;
        this.loadingResId = loadingResId;
        this.errorResId = errorResId;
        if (loadingResId != 0) {
            view.setImageResource(loadingResId);
        }
    }

    @Override
    public void onResponse(byte[] data) {
        try {
            view.setImageDrawable(new GifDrawable(data));
        } catch (Throwable e) {
            Logger.error("GifLoader", "not a playable GIF: " + e);
            onErrorResponse(null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (errorResId != 0) {
            view.setImageResource(errorResId);
        }
    }
}

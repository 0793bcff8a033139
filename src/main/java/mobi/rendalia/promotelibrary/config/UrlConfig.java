/*
 * Builds a request URL from a prefix, a suffix and query parameters, adding device and locale
 * values to the caller's parameters when it is constructed. Callers may add more through addParam
 * before calling buildUrl.
 */
package mobi.rendalia.promotelibrary.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mobi.rendalia.promotelibrary.AppLogger;
import mobi.rendalia.defender.lib.util.DeviceInfo;

public class UrlConfig {

    private String prefix;
    private String suffix;
    /**
     * Holds the map passed in by reference, so the added device keys also appear in the caller's
     * map; a null map is replaced by a new one.
     */
    private HashMap<String, String> params;

    public UrlConfig(Context context, String prefix, String suffix, HashMap<String, String> params) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.params = params;
        initParams(context);
    }

    private void initParams(Context context) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        String androidId = DeviceInfo.getInstance(context).getAndroidId();
        String imei = DeviceInfo.getInstance(context).getImei();
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        // put replaces existing keys, so these five values override any the caller passed under
        // the same names.
        addParam("android_id", androidId);
        addParam("imei", imei);
        addParam("apiver", "0.5");
        addParam("lang", lang);
        addParam("country", country);
    }

    public String buildUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(suffix);
        if (params != null) {
            boolean first = true;
            // HashMap iteration has no fixed order, so the order of parameters in the URL can
            // vary; with prefix "a", suffix "b" and only lang=en the result is "ab?lang=en".
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = null;
                String value = null;
                try {
                    // If encoding fails, key or value stays null and the pair is dropped by the
                    // check below.
                    key = URLEncoder.encode(entry.getKey(), "UTF-8");
                    value = entry.getValue() == null ? null : URLEncoder.encode(entry.getValue(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A pair with an empty or unknown value (no IMEI) is left out, separator and all.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    sb.append(first ? '?' : '&').append(key).append('=').append(value);
                    first = false;
                }
            }
        }

        String url = sb.toString();
        AppLogger.logFormat("url %s", url);
        return url;
    }

    /**
     * A key with a null or empty value stays in the map but is left out of the URL.
     */
    public void addParam(String key, String value) {
        params.put(key, value);
    }
}

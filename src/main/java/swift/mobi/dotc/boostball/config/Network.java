/*
 * Fetches the remote config with an HTTP GET, decrypts the raw response body using
 * DigestUtils.decrypt and a fixed key string, and parses the JSON into a GetConfigResult with
 * Gson. Separately, loadKeyMap decrypts the cleandata asset into the static sKeyMap, which maps a
 * pubid to a JSON array. getPubidFromUrl and getKeyByPubid extract a pubid from a URL and look it
 * up in that map. loadKeyMap must run first, or the lookup returns null.
 */
package swift.mobi.dotc.boostball.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import swift.mobi.dotc.boostball.utils.Logger;

public class Network {
    /**
     * Both timeouts are in milliseconds, 30 seconds each.
     */
    private static final int READ_TIME_OUT = 30000;
    private static final int CONNECT_TIME_OUT = 30000;

    /**
     * Written only by loadKeyMap, and stays null if the asset cannot be opened, decrypted or
     * parsed.
     */
    static JSONObject sKeyMap = null;

    /**
     * Returns the text after the first "pubid=" up to the next '&' or the end of the URL. For
     * example, "...?pubid=42&v=1" gives "42". An empty URL, or one without the marker, gives an
     * empty string.
     */
    private static String getPubidFromUrl(String url) {
        String pubid = "";
        if (!TextUtils.isEmpty(url)) {
            int pos = url.indexOf("pubid=");
            if (pos != -1) {
                // The search for '&' starts just past the marker, so an '&' earlier in the URL is
                // never matched.
                int pos1 = url.indexOf('&', ("pubid=").length() + pos);
                if (pos1 != -1) {
                    pubid = url.substring(pos + ("pubid=").length(), pos1);
                } else {
                    pubid = url.substring(pos + ("pubid=").length());
                }
            }
        }

        return pubid;
    }

    public static void loadKeyMap(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open("cleandata");
            // The asset is decrypted as a stream, so it must hold raw ciphertext rather than
            // Base64.
            String keymap = DigestUtils.doDecryptFile("CONFIG_KEY_PLACEHOLDER", in);
            sKeyMap = new JSONObject(keymap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the map is not loaded or holds no array under the given pubid; otherwise
     * the array's first two elements are cast to strings.
     */
    private static String[] getKeyByPubid(String pubid) {
        String keys[] = null;
        if (sKeyMap != null) {
            try {
                JSONArray array = sKeyMap.getJSONArray(pubid);
                keys = new String[2];
                keys[0] = (String) array.get(0);
                keys[1] = (String) array.get(1);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return keys;
    }

    /**
     * Returns null when the request fails, the body is empty, or Gson throws. A decrypt failure
     * reaches Gson as an empty string and also produces no result.
     */
    public static GetConfigResult fetchConfig(
            String url) {
        Logger.log(url);

        GetConfigResult result = null;
        byte[] returnBytes = doGetByte(url);
        // An empty body is handled the same way as a failed request.
        if ((null != returnBytes) && (returnBytes.length >= 1)) {
            String returnStr = DigestUtils.decrypt(returnBytes, "CONFIG_KEY_PLACEHOLDER");
            try {
                GetConfigResult getConfigResult = new Gson().fromJson(
                        returnStr, GetConfigResult.class);
                result = getConfigResult;
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        return result;
    }

    /**
     * 发送GET请求并获取服务器返回的字节数组
     */
    private static byte[] doGetByte(String url) {
        Logger.log("[doGET] " + url);
        try {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u
                    .openConnection();
            connection.setReadTimeout(READ_TIME_OUT);
            connection.setConnectTimeout(CONNECT_TIME_OUT);
            connection.setDoInput(true);
            // getResponseCode sends the request; any 4xx or 5xx status returns null before the
            // body is read.
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            byte[] buffer = new byte[8192];
            BufferedInputStream inputStream = null;
            ByteArrayOutputStream byteArrayPool = null;
            try {
                inputStream = new BufferedInputStream(
                        connection.getInputStream());
                byteArrayPool = new ByteArrayOutputStream();

                int l = -1;
                // The whole body is collected in memory, in reads of up to 8 KB, until end of
                // stream.
                while ((l = inputStream.read(buffer)) > 0) {
                    byteArrayPool.write(buffer, 0, l);
                }
                byteArrayPool.flush();
                byte[] byt = byteArrayPool.toByteArray();
                return byt;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (byteArrayPool != null) {
                    byteArrayPool.close();
                }
            }
        } catch (MalformedURLException e) {
            Logger.logException(e);
            return null;
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

}

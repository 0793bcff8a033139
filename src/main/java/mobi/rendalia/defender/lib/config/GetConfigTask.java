/*
 * Sends one GET request for the defender config on an AsyncTask and reports the result to a
 * GetConfigListener. The constructor captures locale, device and package values plus the saved
 * config version. doInBackground builds the query URL, reads the body and parses it with Gson.
 * onPostExecute calls the success callback or the failure callback.
 */
package mobi.rendalia.defender.lib.config;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mobi.rendalia.defender.lib.listener.GetConfigListener;
import mobi.rendalia.defender.lib.util.DeviceInfo;

public class GetConfigTask extends AsyncTask<Void, Void, GetDefenderConfig> {

    private GetConfigListener mGetConfigListener;
    private final UrlConfig urlConfig;
    private String file_ver;
    private String android_id;
    private String imei;
    private String country;
    private String lang;
    private int versionCode;
    private String packageName;



    /**
     * Values are captured when the task is built. file_ver comes from the currently saved config
     * and is "" when none is saved.
     */
    public GetConfigTask(Context context, UrlConfig urlConfig, GetConfigListener getConfigListener) {
        this.mGetConfigListener = getConfigListener;
        this.urlConfig = urlConfig;
        lang = Locale.getDefault().getLanguage();
        country = Locale.getDefault().getCountry();
        file_ver = DefenderConfig.getConfig(context).getDefenderConfig().getVersion();
        android_id = (DeviceInfo.getInstance(context).getAndroidId());
        imei = (DeviceInfo.getInstance(context).getImei());
        packageName = DeviceInfo.getInstance(context).getPackageName();
        versionCode = DeviceInfo.getInstance(context).getVersionCode();


    }

    /**
     * Returns path + "?" + query. HashMap order is not defined, so the parameter order can vary,
     * for example "lang=en&country=US" among the others. Null or empty values are dropped: a
     * country of "" leaves out the country parameter. If every value is dropped, the URL ends in
     * "?".
     */
    private String markUrl(UrlConfig urlConfig) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceid", urlConfig.getDeviceid());
        params.put("pkg_name",packageName);
        params.put("pkg_ver",String.valueOf(versionCode));
        params.put("pubid", String.valueOf(urlConfig.getPubid()));
        params.put("moduleid", String.valueOf(urlConfig.getModuleid()));
        params.put("android_id", android_id);
        params.put("imei", imei);
        params.put("file_ver", String.valueOf(file_ver));
        params.put("lang", lang);
        params.put("country", country);

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = null;
            String value = null;
            try {
                key = URLEncoder.encode(entry.getKey(), "UTF-8");
                // A null value (no IMEI without the phone permission) is left out like an empty one.
                value = entry.getValue() == null ? null : URLEncoder.encode(entry.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(key).append('=').append(value);
            }
        }

        StringBuilder urlSb = new StringBuilder();
        urlSb.append(urlConfig.getPath());
        urlSb.append('?');
        urlSb.append(sb);

        String url = urlSb.toString();

        return url;
    }

    @Override
    protected GetDefenderConfig doInBackground(Void... voids) {
        GetDefenderConfig result = null;
        HttpURLConnection connection;
        try {
            String apiUrl = markUrl(urlConfig);
            URL url = new URL(apiUrl);
            connection = (HttpURLConnection) url.openConnection();
            // 20 * 1000 = 20,000 ms, covering the connect phase and each read.
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            connection.setRequestMethod("GET");

            InputStream is = connection.getInputStream();
            byte[] data = readInputStream(is);
            String strRes = new String(data, "UTF-8");
            Gson gson = new Gson();
            result = gson.fromJson(strRes, GetDefenderConfig.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    @Override
    protected void onPostExecute(GetDefenderConfig getDefenderConfig) {

        // Success needs a parsed body, code 0 and non-null data. A server error code with valid
        // JSON is still reported as a failure.
        if (getDefenderConfig != null && getDefenderConfig.code == 0 && getDefenderConfig.data != null) {
            if (mGetConfigListener != null) {
                mGetConfigListener.onGetConfigSuccess(getDefenderConfig.data);
            }
        } else {
            if (mGetConfigListener != null) {
                mGetConfigListener.onGetConfigFailed();
            }
        }

    }


    /**
     * Copies the stream in 1024-byte chunks until read returns -1 and closes it, so the whole body
     * is held in memory.
     */
    public static byte[] readInputStream(InputStream instream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = instream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        instream.close();
        return outStream.toByteArray();
    }



}

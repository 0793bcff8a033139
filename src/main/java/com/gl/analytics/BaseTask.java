/*
 * Performs one upload for a subclass. It encrypts the payload with a key built from the device id
 * and a salt, then Base64-encodes it. It builds and signs headers, POSTs to the URL from buildUrl,
 * then decodes and decrypts the reply. Success means the reply's JSON code is 0. Subclasses must
 * set context before calling postData and map each request type to a URL in buildUrl.
 */
package com.gl.analytics;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@TaskTag(name = "BaseTask")
public abstract class BaseTask implements TaskManager.TaskListener {
	/**
	 * Set by each subclass constructor. postData reads it throughout, so it must be non-null
	 * before the first upload.
	 */
	protected Context context;


	/**
	 * Returns true only when the HTTP status is below 400 and the decrypted JSON has code 0. No
	 * network, any exception, or any other status gives false.
	 */
	public boolean postData(String requestType, byte[] payload) {
		boolean success = false;
		if (!DeviceUtils.isNetworkAvailable(context)) {
			Logger.error("");
			return success;
		}
		try {
			// The key depends on the device id, which is also sent as a header below.
			byte[] encrypted = Base64.encode(CryptoUtil.encrypt(payload, KeyProvider.toKeyBytes(DeviceUtils.getDeviceId(context) + EncodedStrings.KEY_SALT)), Base64.NO_WRAP);

			Map<String, String> headers = new HashMap<String, String>();

			headers.put(EncodedStrings.HEADER_IMSI, DeviceUtils.getImsi(context));
			headers.put(EncodedStrings.HEADER_BODY_HASH, KeyProvider.hashBytes(encrypted));
			headers.put(EncodedStrings.HEADER_VERSION_CODE, Integer.toString(DeviceUtils.getVersionCode(context)));
			headers.put(EncodedStrings.HEADER_SDK_VERSION, "1.0.2.0110");
			headers.put(EncodedStrings.HEADER_DEVICE_ID, DeviceUtils.getDeviceId(context));
			headers.put(EncodedStrings.HEADER_PLATFORM, Integer.toString(2));
			headers.put(EncodedStrings.HEADER_PACKAGE, context.getPackageName());
			headers.put(EncodedStrings.HEADER_BUILD_NUMBER, Integer.toString(DeviceUtils.getBuildNumber(context)));
			headers.put(EncodedStrings.HEADER_CLIENT, EncodedStrings.CLIENT_NAME);
			headers.put(EncodedStrings.HEADER_ENCRYPT, EncodedStrings.ENCRYPT_TYPE);
			headers.put(EncodedStrings.HEADER_TRACKING_ID, ConfigManager.getInstance(context).getConfig().getTrackingId());

			// Epoch seconds by integer division; for example, 1700000000123 ms becomes
			// "1700000000".
			headers.put(EncodedStrings.HEADER_TIMESTAMP, String.valueOf(System.currentTimeMillis() / 1000));

			// sign the sorted key=value pairs, then drop the body hash from the sent headers
			int size = headers.size();
			List<String> keys = new ArrayList<String>(size);
			keys.addAll(headers.keySet());
			// Sorting makes the signed string independent of HashMap order. For headers {b=2, a=1}
			// it reads "a=1&b=2&" followed by the secret.
			Collections.sort(keys);
			StringBuilder sb = new StringBuilder();
			for (String key : keys) {
				sb.append(key).append('=').append(headers.get(key)).append('&');
			}
			String check = sb.append(EncodedStrings.SIGN_SECRET).toString();
			headers.put(EncodedStrings.HEADER_SIGN, KeyProvider.hashString(check));
			headers.remove(EncodedStrings.HEADER_BODY_HASH);
			String targetUrl = buildUrl(requestType);
			Logger.debug("" + targetUrl);
			HttpURLConnection connection = (HttpURLConnection) new URL(targetUrl).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);

			// The headers are applied after the body hash was removed, so the receiver must
			// recompute that hash from the body to check the signature.
			for (String key : headers.keySet()) {
				connection.setRequestProperty(key, headers.get(key));
			}
			connection.setRequestProperty("User-Agent", "Android");
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(encrypted);
			out.flush();
			// Blocks until a reply arrives. A connect or read timeout of 30 seconds throws into
			// the catch, giving false.
			int code = connection.getResponseCode();
			if (code < 400) {
				InputStream in = connection.getInputStream();

				ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				int read = 0;
				byte[] buffer = new byte[2048];
				while ((read = in.read(buffer)) > 0) {
					byteOut.write(buffer, 0, read);
				}
				byteOut.close();
				in.close();
				// The reply is decrypted with a fixed key, not the device-derived key used for the
				// request.
				byte[] decrypted = CryptoUtil.decrypt(Base64.decode(byteOut.toByteArray(), Base64.NO_WRAP), KeyProvider.toKeyBytes(EncodedStrings.RESPONSE_KEY));
				String jsonStr = new String(decrypted, "utf-8");
				Logger.debug("" + jsonStr);
				JSONObject json = new JSONObject(jsonStr);
				// A missing code field defaults to -1, which counts as failure.
				int result = json.optInt("code", -1);
				success = result == 0;
			} else {
				Logger.error("" + code);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("", e);
		}
		return success;
	}

	protected abstract String buildUrl(String requestType);

}

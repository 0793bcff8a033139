/*
 * Two network helpers: a check of the active network, and a blocking GET that reads the whole
 * response into memory.
 */
package mobi.rendalia.fastcharge.corelibrary.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and the lack of an active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * GETs the url and returns the whole body; an HTTP error status throws.
	 */
	public static byte[] download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// A 20-second limit on connecting and on each read, so a stalled server ends in an
		// exception instead of a hang.
		connection.setConnectTimeout(20 * 1000);
		connection.setReadTimeout(20 * 1000);
		try {
			// HttpURLConnection throws an IOException here for error statuses of 400 and above;
			// that is how an error status reaches the caller.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// Runs on success and on exception alike, releasing the connection.
			connection.disconnect();
		}
	}
}

/*
 * Runs the gift download on a background thread. The network is skipped when the file exists and
 * ConfigStore still holds the same url. Otherwise the downloaded bytes are written and then the
 * url is recorded. A true result means the file on disk belongs to this url.
 */
package mobi.rendalia.fastcharge.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import mobi.caldador.battery.config.ConfigStore;
import mobi.rendalia.fastcharge.corelibrary.log.Logger;
import mobi.rendalia.fastcharge.corelibrary.log.NetworkUtil;

/**
 * Downloads the gift animation to files/fast_charge_gift, unless that url is already there.
 */
public class GiftDownloadTask extends AsyncTask<Void, Void, Boolean> {
	private final Context context;
	private final String url;

	public GiftDownloadTask(Context context, String url) {
		// Keeps the application context, so a running task holds no screen alive.
		this.context = context.getApplicationContext();
		this.url = url;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		File file = new File(context.getFilesDir(), "fast_charge_gift");
		ConfigStore store = ConfigStore.getInstance(context);
		if (file.exists() && url.equals(store.getString("fast_charge_gift_url"))) {
			return true;
		}
		try {
			byte[] data = NetworkUtil.download(url);
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			// The url is saved only after the file is written. A failed write leaves the old url,
			// so the next run downloads again.
			store.putString("fast_charge_gift_url", url);
			return true;
		} catch (Exception e) {
			// Any failure, network or disk, ends as false.
			Logger.warn("gift download failed " + e);
			return false;
		}
	}
}

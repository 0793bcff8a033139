package mobi.rendalia.fastcharge.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import mobi.rendalia.fastcharge.corelibrary.log.Logger;
import mobi.rendalia.fastcharge.corelibrary.log.NetworkUtil;

/**
 * Downloads the gift animation to files/fast_charge_gift, unless that url is already there.
 */
public class GiftDownloadTask extends AsyncTask<Void, Void, Boolean> {
	private final Context context;
	private final String url;

	public GiftDownloadTask(Context context, String url) {
		this.context = context.getApplicationContext();
		this.url = url;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		File file = new File(context.getFilesDir(), "fast_charge_gift");
		String prefKey = "gift_url";
		if (file.exists() && url.equals(context.getSharedPreferences("fast_charge_sdk", Context.MODE_PRIVATE).getString(prefKey, ""))) {
			return true;
		}
		try {
			byte[] data = NetworkUtil.download(url);
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			context.getSharedPreferences("fast_charge_sdk", Context.MODE_PRIVATE).edit().putString(prefKey, url).apply();
			return true;
		} catch (Exception e) {
			Logger.warn("gift download failed " + e);
			return false;
		}
	}
}

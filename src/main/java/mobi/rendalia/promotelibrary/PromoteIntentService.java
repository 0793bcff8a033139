/*
 * Handles two actions on the IntentService worker thread, one intent at a time. The check
 * throttles itself through a last_check time in the promote_config prefs. It then deletes stored
 * download entries whose package is installed now. The download-completed step asks
 * DownloadManager for the file's uri and starts a package-install view on it. The static start
 * methods build the intents, so callers never use the action strings.
 */
package mobi.rendalia.promotelibrary;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import mobi.rendalia.promotelibrary.dal.DownloadDao;
import mobi.rendalia.promotelibrary.dal.dao.DownloadEntry;

/**
 * Check: forgets the downloads of promoted apps that are installed now, at most once an hour
 * (unless the debug door lifts the limit). Download completed: opens the installer on the file.
 */
public class PromoteIntentService extends IntentService {
    private static final String ACTION_CHECK = "mobi.rendalia.promotelibrary.action.CHECK";
    private static final String ACTION_DOWNLOAD_COMPLETED = "mobi.rendalia.promotelibrary.action.DOWNLOAD_COMPLETED";
    /**
     * One hour: 60 × 60 × 1000 = 3,600,000 ms.
     */
    private static final long CHECK_INTERVAL_MS = 60 * 60 * 1000L;

    public PromoteIntentService() {
        super("PromoteIntentService");
    }

    /**
     * from is used only in the log line of a skipped check.
     */
    public static void startCheckFrom(Context context, String from) {
        context.startService(new Intent(context, PromoteIntentService.class)
                .setAction(ACTION_CHECK).putExtra("from", from));
    }

    public static void startDownloadCompleted(Context context, long downloadId) {
        context.startService(new Intent(context, PromoteIntentService.class)
                .setAction(ACTION_DOWNLOAD_COMPLETED).putExtra("downloadId", downloadId));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An IntentService can be handed a null intent after the system restarts it; such an
        // intent is ignored.
        if (intent == null) {
            return;
        }
        if (ACTION_CHECK.equals(intent.getAction())) {
            check(intent.getStringExtra("from"));
        } else if (ACTION_DOWNLOAD_COMPLETED.equals(intent.getAction())) {
            // -1 when the extra is missing.
            install(intent.getLongExtra("downloadId", -1));
        }
    }

    private void check(String from) {
        SharedPreferences prefs = getSharedPreferences("promote_config", MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // Example: last check at 10:00 and now 10:30 gives 1,800,000 < 3,600,000, so the check is
        // skipped; at 11:00 it runs. With no stored time the default 0 makes the first check
        // always run.
        if (!Flags.disableTimeLimit && now - prefs.getLong("last_check", 0) < CHECK_INTERVAL_MS) {
            AppLogger.logFormat("check from %s: too soon", from);
            return;
        }
        // The time is stored before the loop, so a check that fails partway still counts for the
        // hour.
        prefs.edit().putLong("last_check", now).apply();
        DownloadDao dao = new DownloadDao(this);
        for (DownloadEntry entry : dao.findAll()) {
            try {
                // Returns only when the package is installed, and then the entry is deleted. The
                // stored version code is not compared. A missing package throws and keeps its
                // entry.
                getPackageManager().getPackageInfo(entry.getPackageName(), 0);
                dao.delete(entry);
            } catch (PackageManager.NameNotFoundException e) {
                AppLogger.logFormat("%s not installed yet", entry.getPackageName());
            }
        }
    }

    private void install(long downloadId) {
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = dm.getUriForDownloadedFile(downloadId);
        // Null when DownloadManager has no finished file for this id.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service. The read grant lets the
        // installer open the download's content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}

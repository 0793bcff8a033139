/*
 * Receives system and library broadcasts and sends each to a handler. Network changes and the
 * check alarm both start a check in PromoteIntentService, labelled with their source. Finished
 * downloads are matched against stored entries and their outcome is reported, and deleted
 * notifications are reported as events. Until Flags holds an application, each action is only
 * logged.
 */
package mobi.rendalia.promotelibrary;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import mobi.rendalia.promotelibrary.analytics.EventReporter;
import mobi.rendalia.promotelibrary.analytics.EventType;
import mobi.rendalia.promotelibrary.dal.DownloadDao;
import mobi.rendalia.promotelibrary.dal.dao.DownloadEntry;
import mobi.rendalia.promotelibrary.util.DownloadUtils;

public class PromoteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        AppLogger.log("action:" + action);
        // 参数没有初始化，则以本地未初始化处理
        if (Flags.getApplication() == null) {// 没有配置
            AppLogger.log("no init Application");
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            handleConnectivityChange(context);
        } else if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            handleDownloadComplete(context, intent);
        } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            handleNotificationClick(context, intent);
        } else if (action.equals("mobi.wifi.abc.download.action.ACTION_CHECK")) {
            // The alarm leads to the same check as a network change, labelled "alarm" instead of
            // "connectivity".
            PromoteIntentService.startCheckFrom(context,
                    "alarm");
            AppLogger.log("alarm receiver");
        } else if (action.equals("ActionNotificationDelete")) {
            String pkgName = intent
                    .getStringExtra("packageName");
            // The package name comes from the deleted notification's extra and is null if that
            // extra is absent.
            reportUninstall(pkgName);
        }
    }

    private void reportUninstall(String pkgName) {
        EventReporter.report(EventType.NOTIFICATION_DELETE, pkgName);
    }

    /**
     * 处理网络切换连接
     */
    private void handleConnectivityChange(Context context) {
        PromoteIntentService.startCheckFrom(context,
                "connectivity");
    }

    private void handleDownloadComplete(Context context, Intent intent) {
        // -1 is the default when the extra is missing, so only ids of zero and up are looked up.
        long downloadId = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadId >= 0) {
            AppLogger.log("有文件下载完成了");
            DownloadDao dao = new DownloadDao(context);
            DownloadEntry downloadEntry = dao.findByDownloadId(downloadId);
            // A download id that is not in the table did not come from this library and is
            // ignored.
            if (downloadEntry != null) {
                AppLogger.log("downloadId 匹配到了");
                DownloadManager dm = (DownloadManager) context
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                // The status is read back from DownloadManager. A success is reported and also
                // starts the completed-download work, and a failure is only reported. Any other
                // status is reported with its number appended, as in "pkg_url_2".
                int status = DownloadUtils.queryInt(dm, downloadId, DownloadManager.COLUMN_STATUS);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    String extra = downloadEntry.getPackageName() + "_"
                            + downloadEntry.getUrl();
                    AppLogger.logFormat("下载成功 %s", extra);
                    EventReporter.report(EventType.DOWNLOAD_SUCCESS, extra);
                    PromoteIntentService.startDownloadCompleted(context,
                            downloadId);
                } else if (status == DownloadManager.STATUS_FAILED) {
                    String extra = downloadEntry.getPackageName() + "_"
                            + downloadEntry.getUrl();
                    AppLogger.logFormat("下载失败 %s", extra);
                    EventReporter.report(EventType.DOWNLOAD_FAILED, extra);
                } else {
                    String extra = downloadEntry.getPackageName() + "_"
                            + downloadEntry.getUrl() + "_" + status;
                    EventReporter.report(EventType.DOWNLOAD_STATUS, extra);
                }
            }
        }
    }

    /**
     * Notification clicks are received but do nothing.
     */
    private void handleNotificationClick(Context context, Intent intent) {
    }
}

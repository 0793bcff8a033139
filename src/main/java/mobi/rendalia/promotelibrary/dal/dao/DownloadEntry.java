/*
 * Holds one download that cannot change after construction: package name, version code,
 * DownloadManager id and url. PromoteIntentService deletes an entry once its package is installed,
 * and DownloadDao looks entries up by download id.
 */
package mobi.rendalia.promotelibrary.dal.dao;

/**
 * Entity mapped to table "PROMOTE_DOWNLOAD_ENTITY": a promoted app's download.
 */
public class DownloadEntry {
    private String packageName;
    private int versionCode;
    private long downloadId;
    private String url;

    public DownloadEntry(String packageName, int versionCode, long downloadId, String url) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.downloadId = downloadId;
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getUrl() {
        return url;
    }
}

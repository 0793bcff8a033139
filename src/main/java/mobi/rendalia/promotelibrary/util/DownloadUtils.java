/*
 * Reads one int column of a DownloadManager row chosen by id, closing the cursor in every case.
 */
package mobi.rendalia.promotelibrary.util;

import android.app.DownloadManager;
import android.database.Cursor;

public class DownloadUtils {

    /**
     * One int column of a download, or -1 when the download is unknown.
     */
    public static int queryInt(DownloadManager dm, long downloadId, String column) {
        Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return -1;
        }
        try {
            // An id with no row also gives -1.
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(column)) : -1;
        } finally {
            cursor.close();
        }
    }
}

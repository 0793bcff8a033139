/*
 * Wraps the generated PromoteDownloadEntityDao for promote.db. Construction creates the database
 * and table if they are missing. Lookup by download id, full listing and deletion go straight to
 * the generated DAO.
 */
package mobi.rendalia.promotelibrary.dal;

import android.content.Context;

import java.util.List;

import mobi.rendalia.promotelibrary.dal.dao.DaoMaster;
import mobi.rendalia.promotelibrary.dal.dao.DownloadEntry;
import mobi.rendalia.promotelibrary.dal.dao.PromoteDownloadEntityDao;

/**
 * The promoted-app downloads kept in promote.db.
 */
public class DownloadDao {
    private final PromoteDownloadEntityDao dao;

    public DownloadDao(Context context) {
        // Each new DownloadDao opens its own helper and writable database.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), "promote.db");
        dao = new DaoMaster(helper.getWritableDatabase()).newSession().getPromoteDownloadEntityDao();
    }

    public DownloadEntry findByDownloadId(long downloadId) {
        List<DownloadEntry> list = dao.queryBuilder()
                .where(PromoteDownloadEntityDao.Properties.downloadId.eq(downloadId)).limit(1).list();
        // limit(1) reads only the first match; the result is null when no entry has that id.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DownloadEntry> findAll() {
        return dao.loadAll();
    }

    public void delete(DownloadEntry entry) {
        dao.delete(entry);
    }
}

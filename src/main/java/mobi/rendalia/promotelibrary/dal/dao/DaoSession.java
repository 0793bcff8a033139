/*
 * Builds the session's single DAO. The registered config is cloned so each session gets its own
 * identity scope, and the DAO is then registered for DownloadEntry.
 */
package mobi.rendalia.promotelibrary.dal.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final PromoteDownloadEntityDao promoteDownloadEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps this session's identity scope apart from other sessions made by the same
        // master.
        DaoConfig config = daoConfigMap.get(PromoteDownloadEntityDao.class).clone();
        config.initIdentityScope(type);
        promoteDownloadEntityDao = new PromoteDownloadEntityDao(config, this);
        registerDao(DownloadEntry.class, promoteDownloadEntityDao);
    }

    public PromoteDownloadEntityDao getPromoteDownloadEntityDao() {
        return promoteDownloadEntityDao;
    }
}

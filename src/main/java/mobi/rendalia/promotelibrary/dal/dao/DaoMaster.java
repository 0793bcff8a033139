/*
 * OpenHelper creates the one table on a new database. When the schema version rises it drops and
 * recreates the table, so every stored entry is lost on upgrade. DaoMaster registers the DAO class
 * and hands out DaoSessions that share its config map.
 */
package mobi.rendalia.promotelibrary.dal.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this runs onUpgrade, which discards all rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            PromoteDownloadEntityDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // true drops the table only if it exists.
            PromoteDownloadEntityDao.dropTable(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PromoteDownloadEntityDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: the same row loaded twice in one session gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}

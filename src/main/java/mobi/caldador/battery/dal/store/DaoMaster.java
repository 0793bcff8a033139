/*
 * Sets up the battery.db SQLite schema at version 1 and the greenDAO sessions over it. The
 * constructor registers the three DAO classes, and createAllTables creates their tables.
 * getSession opens a writable database on first use and keeps one session for the whole process.
 */
package mobi.caldador.battery.dal.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Creates the battery database's tables and sessions; getSession holds the app's one session.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;
    public static final String DB_NAME = "battery.db";

    /**
     * Built on the first getSession call, then shared by every store.
     */
    private static DaoSession session;

    /**
     * synchronized so that calls arriving together open the database only once. The context passed
     * on later calls is ignored.
     */
    public static synchronized DaoSession getSession(Context context) {
        if (session == null) {
            session = new DaoMaster(new OpenHelper(context).getWritableDatabase()).newSession();
        }
        return session;
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists decides whether creating a table that already exists is skipped or fails.
        // onCreate passes false because the database is new.
        ModeEntityDao.createTable(db, ifNotExists);
        BatteryInfoEntityDao.createTable(db, ifNotExists);
        ShortcutEntityDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registered DAO class gets a config in daoConfigMap, which every new session is
        // built from.
        registerDaoClass(ModeEntityDao.class);
        registerDaoClass(BatteryInfoEntityDao.class);
        registerDaoClass(ShortcutEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The session identity scope caches entities, so loading the same key twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            // When SCHEMA_VERSION is higher than the file's version, SQLite calls onUpgrade.
            super(context, DB_NAME, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

/*
 * Opens the app power-use database once and keeps one session over it for the whole process.
 * getSession builds an SQLiteOpenHelper whose onCreate makes the four tables. It then opens the
 * database writable and wraps it in a DaoMaster, whose constructor registers the four DAO classes
 * so newSession can configure them.
 */
package mobi.caldador.battery.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The app power-use database: the three day tables and the date tag table. getSession holds the
 * app's one session.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;
    public static final String DB_NAME = "app_cons.db";

    /**
     * Shared by every caller and guarded by getSession's class lock.
     */
    private static DaoSession session;

    public static synchronized DaoSession getSession(Context context) {
        if (session == null) {
            // The application context keeps the helper from holding a caller's activity.
            SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, SCHEMA_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // onCreate runs only when the database file is first made, so these tables
                    // exist before any session uses them.
                    AppConsTableTagEntityDao.createTable(db, false);
                    AppPowerConsDay0EntityDao.createTable(db, false);
                    AppPowerConsDay1EntityDao.createTable(db, false);
                    AppPowerConsDay2EntityDao.createTable(db, false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            session = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return session;
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppConsTableTagEntityDao.class);
        registerDaoClass(AppPowerConsDay0EntityDao.class);
        registerDaoClass(AppPowerConsDay1EntityDao.class);
        registerDaoClass(AppPowerConsDay2EntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // No identity scope: each query builds fresh entity objects instead of reusing cached
        // ones.
        return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}

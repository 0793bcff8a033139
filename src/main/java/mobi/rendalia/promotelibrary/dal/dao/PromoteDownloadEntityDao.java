/*
 * Maps DownloadEntry objects to the PROMOTE_DOWNLOAD_ENTITY table for greenDAO, keyed by package
 * name rather than a row id. The Properties ordinals, the cursor offsets in readEntity and the
 * statement positions in bindValues all follow createTable's column order, so the four must change
 * together. Entities are only read as new instances, and refreshing an existing one throws.
 */
package mobi.rendalia.promotelibrary.dal.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PROMOTE_DOWNLOAD_ENTITY".
*/
public class PromoteDownloadEntityDao extends AbstractDao<DownloadEntry, String> {

    public static final String TABLENAME = "PROMOTE_DOWNLOAD_ENTITY";

    /**
     * Properties of entity DownloadEntry.
    */
    public static class Properties {
        /**
         * The ordinal is the column position, and SQLite bind indexes are one higher, so
         * versionCode at ordinal 1 is bound at position 2.
         */
        public final static Property packageName = new Property(0, String.class, "packageName", true, "PACKAGE_NAME");
        public final static Property versionCode = new Property(1, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property downloadId = new Property(2, long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property url = new Property(3, String.class, "url", false, "URL");
    }


    public PromoteDownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PROMOTE_DOWNLOAD_ENTITY' (" + //
                "'PACKAGE_NAME' TEXT PRIMARY KEY NOT NULL ," + // 0: packageName
                "'VERSION_CODE' INTEGER NOT NULL ," + // 1: versionCode
                "'DOWNLOAD_ID' INTEGER NOT NULL ," + // 2: downloadId
                "'URL' TEXT NOT NULL );"); // 3: url
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PROMOTE_DOWNLOAD_ENTITY_PACKAGE_NAME ON PROMOTE_DOWNLOAD_ENTITY" +
                " (PACKAGE_NAME);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROMOTE_DOWNLOAD_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadEntry entity) {
        // Bindings are cleared first, so when packageName is null a reused statement sends NULL
        // for the key instead of the previous value.
        stmt.clearBindings();
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(1, packageName);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getDownloadId());
        stmt.bindString(4, entity.getUrl());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key is the first
        // of its four.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DownloadEntry readEntity(Cursor cursor, int offset) {
        DownloadEntry entity = new DownloadEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packageName
            cursor.getInt(offset + 1), // versionCode
            cursor.getLong(offset + 2), // downloadId
            cursor.getString(offset + 3) // url
        );
        return entity;
    }
    
    @Override
    protected String updateKeyAfterInsert(DownloadEntry entity, long rowId) {
        // The key is the package name, not the SQLite row id, so rowId is ignored.
        return entity.getPackageName();
    }    
    
    @Override
    protected void readEntity(Cursor cursor, DownloadEntry entity, int offset) {
        // Entries are immutable; a reload gives a new instance instead.
        throw new UnsupportedOperationException("DownloadEntry has no setters");
    }

    @Override
    public String getKey(DownloadEntry entity) {
        return entity != null ? entity.getPackageName() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update stored rows, matched by package name.
        return true;
    }

}

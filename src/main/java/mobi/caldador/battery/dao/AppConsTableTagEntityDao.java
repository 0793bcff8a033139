/*
 * Maps AppConsTableTagEntity objects to rows of a two-column SQLite table keyed by a date string,
 * for use through greenDAO's AbstractDao. The static createTable and dropTable methods manage the
 * schema. bindValues, readKey and both readEntity methods convert between entity fields and column
 * positions 0 and 1, the same ordinals listed in Properties.
 */
package mobi.caldador.battery.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * DAO for table "APP_CONS_TABLE_TAG_ENTITY".
 */
public class AppConsTableTagEntityDao extends AbstractDao<AppConsTableTagEntity, String> {

    public static final String TABLENAME = "APP_CONS_TABLE_TAG_ENTITY";

    public AppConsTableTagEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes "CREATE TABLE IF NOT EXISTS ...", so
        // running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'APP_CONS_TABLE_TAG_ENTITY' (" + //
                "'DATE' TEXT PRIMARY KEY NOT NULL ," + // 0: date
                "'INDEX' INTEGER NOT NULL );"); // 1: index
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APP_CONS_TABLE_TAG_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AppConsTableTagEntity entity) {
        // Clearing first means a null date leaves parameter 1 as SQL NULL rather than the previous
        // entity's value, and the NOT NULL primary key then rejects the row.
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        stmt.bindLong(2, entity.getIndex());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column positions are relative to offset. With offset 0, the date is column 0 and the
        // index is column 1.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AppConsTableTagEntity readEntity(Cursor cursor, int offset) {
        AppConsTableTagEntity entity = new AppConsTableTagEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
            cursor.getInt(offset + 1) // index
        );
        return entity;
    }

    @Override
    protected String updateKeyAfterInsert(AppConsTableTagEntity entity, long rowId) {
        // The key is the date text, not the SQLite rowid, so rowId is ignored.
        return entity.getDate();
    }

    public String getKey(AppConsTableTagEntity entity) {
        return entity == null ? null : entity.getDate();
    }

    @Override
    protected void readEntity(Cursor cursor, AppConsTableTagEntity entity, int offset) {
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIndex(cursor.getInt(offset + 1));
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AppConsTableTagEntity.
     */
    public static class Properties {
        /**
         * These ordinals must match the column order used by createTable, bindValues and
         * readEntity.
         */
        public final static Property date = new Property(0, String.class, "date", true, "DATE");
        public final static Property index = new Property(1, int.class, "index", false, "INDEX");
    }
}

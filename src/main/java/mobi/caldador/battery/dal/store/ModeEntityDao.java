/*
 * Maps ModeEntity objects to rows of the MODE_ENTITY SQLite table for greenDAO's AbstractDao,
 * keyed by a text id. The base class uses bindValues to fill statements and the two readEntity
 * methods to build or refresh objects from cursor rows. Columns keep the same position in the
 * CREATE TABLE, the cursor offsets, the 1-based bind indexes and the Property ordinals. The three
 * boolean toggles are stored as INTEGER 0/1.
 */
package mobi.caldador.battery.dal.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

public class ModeEntityDao extends AbstractDao<ModeEntity, String> {

    public static final String TABLENAME = "MODE_ENTITY";

    public ModeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is a TEXT primary key, so unlike an INTEGER primary key it is not an alias of
        // SQLite's rowid; every column rejects NULL.
        db.execSQL("CREATE TABLE " + constraint + "'MODE_ENTITY' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'MODE_NAME' TEXT NOT NULL ," + // 1: modeName
                "'WIFI_STATE' INTEGER NOT NULL ," + // 2: wifiState
                "'SYNC_STATE' INTEGER NOT NULL ," + // 3: syncState
                "'BLUETOOTH_STATE' INTEGER NOT NULL ," + // 4: bluetoothState
                "'LOCK_TIME' INTEGER NOT NULL ," + // 5: lockTime
                "'BRIGHTNESS' INTEGER NOT NULL ," + // 6: brightness
                "'MODE_TYPE' INTEGER NOT NULL );"); // 7: modeType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MODE_ENTITY'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, ModeEntity entity) {
        // Clearing first keeps no value from an earlier use of the reused statement; bind index is
        // column position plus one.
        stmt.clearBindings();

        // Both text columns are NOT NULL, so id and modeName must be set before the entity is
        // stored.
        stmt.bindString(1, entity.getId());
        stmt.bindString(2, entity.getModeName());
        // Each toggle is written as 1 or 0, and read back as true for any nonzero value.
        stmt.bindLong(3, entity.isWifiState() ? 1L : 0L);
        stmt.bindLong(4, entity.isSyncState() ? 1L : 0L);
        stmt.bindLong(5, entity.isBluetoothState() ? 1L : 0L);
        stmt.bindLong(6, entity.getLockTime());
        stmt.bindLong(7, entity.getBrightness());
        stmt.bindLong(8, entity.getModeType());
    }

    public String readKey(Cursor cursor, int offset) {
        // The key is the text in column 0 of this entity's block at offset.
        return cursor.getString(offset + 0);
    }

    public ModeEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, each read at offset plus its column position.
        ModeEntity entity = new ModeEntity(
                cursor.getString(offset + 0), // id
                cursor.getString(offset + 1), // modeName
                cursor.getShort(offset + 2) != 0, // wifiState
                cursor.getShort(offset + 3) != 0, // syncState
                cursor.getShort(offset + 4) != 0, // bluetoothState
                cursor.getInt(offset + 5), // lockTime
                cursor.getInt(offset + 6), // brightness
                cursor.getInt(offset + 7) // modeType
        );
        return entity;
    }

    protected String updateKeyAfterInsert(ModeEntity entity, long rowId) {
        // The rowId from the insert is ignored, because the text id already identifies the row and
        // is what the entity holds.
        return entity.getId();
    }

    public String getKey(ModeEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected void readEntity(Cursor cursor, ModeEntity entity, int offset) {
        // Refreshes an existing object in place with the same layout as the constructing
        // readEntity.
        entity.setId(cursor.getString(offset + 0));
        entity.setModeName(cursor.getString(offset + 1));
        entity.setWifiState(cursor.getShort(offset + 2) != 0);
        entity.setSyncState(cursor.getShort(offset + 3) != 0);
        entity.setBluetoothState(cursor.getShort(offset + 4) != 0);
        entity.setLockTime(cursor.getInt(offset + 5));
        entity.setBrightness(cursor.getInt(offset + 6));
        entity.setModeType(cursor.getInt(offset + 7));
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {

        /**
         * Ordinals equal column positions; only Id carries the primary-key flag.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ModeName = new Property(1, String.class, "modeName", false, "MODE_NAME");
        public final static Property WifiState = new Property(2, boolean.class, "wifiState", false, "WIFI_STATE");
        public final static Property SyncState = new Property(3, boolean.class, "syncState", false, "SYNC_STATE");
        public final static Property BluetoothState = new Property(4, boolean.class, "bluetoothState", false, "BLUETOOTH_STATE");
        public final static Property LockTime = new Property(5, int.class, "lockTime", false, "LOCK_TIME");
        public final static Property Brightness = new Property(6, int.class, "brightness", false, "BRIGHTNESS");
        public final static Property ModeType = new Property(7, int.class, "modeType", false, "MODE_TYPE");
    }
}

/*
 * Maps BatteryInfoEntity objects to rows of the BATTERY_INFO_ENTITY SQLite table for greenDAO's
 * AbstractDao, keyed by the reading's timestamp. createTable and dropTable issue the schema SQL.
 * The base class then calls bindValues to fill insert and update statements, and readEntity and
 * readKey to turn cursor rows back into objects. Column positions are fixed: column i of the
 * CREATE TABLE, cursor offset+i, statement index i+1 and Property ordinal i all refer to the same
 * field. Adding or reordering a column therefore means changing all four places together.
 */
package mobi.caldador.battery.dal.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * The Long key is the reading time in milliseconds, so two readings stored in the same millisecond
 * share a primary key and collide.
 */
public class BatteryInfoEntityDao extends AbstractDao<BatteryInfoEntity, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BATTERY_INFO_ENTITY";

    public BatteryInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw; with
        // true the statement does nothing in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring TIMESTAMP as INTEGER PRIMARY KEY makes it SQLite's rowid alias; the boolean
        // present is stored as INTEGER 0/1, and every column rejects NULL.
        db.execSQL("CREATE TABLE " + constraint + "'BATTERY_INFO_ENTITY' (" +
                "'TIMESTAMP' INTEGER PRIMARY KEY NOT NULL ," + // 0: timestamp
                "'STATUS' INTEGER NOT NULL ," + // 1: status
                "'HEALTH' INTEGER NOT NULL ," + // 2: health
                "'PRESENT' INTEGER NOT NULL ," + // 3: present
                "'LEVEL' INTEGER NOT NULL ," + // 4: level
                "'SCALE' INTEGER NOT NULL ," + // 5: scale
                "'ICON_SMALL_RES_ID' INTEGER NOT NULL ," + // 6: iconSmallResId
                "'PLUGGED' INTEGER NOT NULL ," + // 7: plugged
                "'VOLTAGE' INTEGER NOT NULL ," + // 8: voltage
                "'TEMPERATURE' INTEGER NOT NULL ," + // 9: temperature
                "'TECHNOLOGY' TEXT NOT NULL ," + // 10: technology
                "'CURRENT_POWER' REAL NOT NULL ," + // 11: currentPower
                "'TOTAL_POWER' REAL NOT NULL );"); // 12: totalPower
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BATTERY_INFO_ENTITY'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, BatteryInfoEntity entity) {
        // Clearing first keeps no value left over from an earlier use of the reused statement;
        // bind indexes start at 1, so each field's index is its column position plus one.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getTimestamp());
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getHealth());
        // Written as 1 or 0, and read back by readEntity as true for any nonzero value.
        stmt.bindLong(4, entity.isPresent() ? 1L : 0L);
        stmt.bindLong(5, entity.getLevel());
        stmt.bindLong(6, entity.getScale());
        stmt.bindLong(7, entity.getIconSmallResId());
        stmt.bindLong(8, entity.getPlugged());
        stmt.bindLong(9, entity.getVoltage());
        stmt.bindLong(10, entity.getTemperature());
        // The TECHNOLOGY column is NOT NULL, so the entity's technology must not be null;
        // BatteryInfo substitutes an empty string when the Intent has none.
        stmt.bindString(11, entity.getTechnology());
        stmt.bindDouble(12, entity.getCurrentPower());
        stmt.bindDouble(13, entity.getTotalPower());
    }

    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block, which starts at offset in the cursor row.
        return cursor.getLong(offset + 0);
    }

    public BatteryInfoEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, each read at offset plus its column position, so the
        // entity can be read from a cursor whose row has other columns before these.
        BatteryInfoEntity entity = new BatteryInfoEntity(
                cursor.getLong(offset + 0), // timestamp
                cursor.getInt(offset + 1), // status
                cursor.getInt(offset + 2), // health
                cursor.getShort(offset + 3) != 0, // present
                cursor.getInt(offset + 4), // level
                cursor.getInt(offset + 5), // scale
                cursor.getInt(offset + 6), // iconSmallResId
                cursor.getInt(offset + 7), // plugged
                cursor.getInt(offset + 8), // voltage
                cursor.getInt(offset + 9), // temperature
                cursor.getString(offset + 10), // technology
                cursor.getDouble(offset + 11), // currentPower
                cursor.getDouble(offset + 12) // totalPower
        );
        return entity;
    }

    protected Long updateKeyAfterInsert(BatteryInfoEntity entity, long rowId) {
        // Because TIMESTAMP aliases the rowid, the rowId returned by the insert is the timestamp
        // that was bound, so writing it back leaves the entity unchanged in value.
        entity.setTimestamp(rowId);
        return rowId;
    }

    public Long getKey(BatteryInfoEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getTimestamp();
        } else {
            return null;
        }
    }

    @Override
    protected void readEntity(Cursor cursor, BatteryInfoEntity entity, int offset) {
        // Refreshes an existing object in place using the same column layout as the constructing
        // readEntity; both must change together.
        entity.setTimestamp(cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        entity.setHealth(cursor.getInt(offset + 2));
        entity.setPresent(cursor.getShort(offset + 3) != 0);
        entity.setLevel(cursor.getInt(offset + 4));
        entity.setScale(cursor.getInt(offset + 5));
        entity.setIconSmallResId(cursor.getInt(offset + 6));
        entity.setPlugged(cursor.getInt(offset + 7));
        entity.setVoltage(cursor.getInt(offset + 8));
        entity.setTemperature(cursor.getInt(offset + 9));
        entity.setTechnology(cursor.getString(offset + 10));
        entity.setCurrentPower(cursor.getDouble(offset + 11));
        entity.setTotalPower(cursor.getDouble(offset + 12));
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Each Property gives ordinal, Java type, field name, primary-key flag and column name; the
     * ordinal equals the column position in createTable.
     */
    public static class Properties {

        public final static Property Timestamp = new Property(0, long.class, "timestamp", true, "TIMESTAMP");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property Health = new Property(2, int.class, "health", false, "HEALTH");
        public final static Property Present = new Property(3, boolean.class, "present", false, "PRESENT");
        public final static Property Level = new Property(4, int.class, "level", false, "LEVEL");
        public final static Property Scale = new Property(5, int.class, "scale", false, "SCALE");
        public final static Property IconSmallResId = new Property(6, int.class, "iconSmallResId", false, "ICON_SMALL_RES_ID");
        public final static Property Plugged = new Property(7, int.class, "plugged", false, "PLUGGED");
        public final static Property Voltage = new Property(8, int.class, "voltage", false, "VOLTAGE");
        public final static Property Temperature = new Property(9, int.class, "temperature", false, "TEMPERATURE");
        public final static Property Technology = new Property(10, String.class, "technology", false, "TECHNOLOGY");
        public final static Property CurrentPower = new Property(11, double.class, "currentPower", false, "CURRENT_POWER");
        public final static Property TotalPower = new Property(12, double.class, "totalPower", false, "TOTAL_POWER");
    }
}

/*
 * Maps ShortcutEntity objects to rows of the SHORTCUT_ENTITY SQLite table for greenDAO's
 * AbstractDao, keyed by the shortcut's name. Each shortcut is stored as a name, an integer order
 * and a subscribed flag held as INTEGER 0/1. The bind indexes, cursor offsets and Property
 * ordinals follow the same three-column layout as the CREATE TABLE.
 */
package mobi.caldador.battery.dal.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

public class ShortcutEntityDao extends AbstractDao<ShortcutEntity, String> {

    public static final String TABLENAME = "SHORTCUT_ENTITY";

    public ShortcutEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column name is quoted, which is what lets the SQL keyword ORDER serve as a column
        // name here.
        db.execSQL("CREATE TABLE " + constraint + "'SHORTCUT_ENTITY' (" +
                "'NAME' TEXT PRIMARY KEY NOT NULL ," + // 0: name
                "'ORDER' INTEGER NOT NULL ," + // 1: order
                "'SUBSCRIBED' INTEGER NOT NULL );"); // 2: subscribed
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SHORTCUT_ENTITY'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, ShortcutEntity entity) {
        stmt.clearBindings();

        // NAME is a NOT NULL primary key, so the entity's name must be set before it is stored.
        stmt.bindString(1, entity.getName());
        stmt.bindLong(2, entity.getOrder());
        // Written as 1 or 0, and read back as true for any nonzero value.
        stmt.bindLong(3, entity.isSubscribed() ? 1L : 0L);
    }

    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    public ShortcutEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order at offset, offset+1 and offset+2.
        ShortcutEntity entity = new ShortcutEntity(
                cursor.getString(offset + 0), // name
                cursor.getInt(offset + 1), // order
                cursor.getShort(offset + 2) != 0 // subscribed
        );
        return entity;
    }

    protected String updateKeyAfterInsert(ShortcutEntity entity, long rowId) {
        // The name is a TEXT key rather than the rowid, so the rowId is ignored and the existing
        // name is returned.
        return entity.getName();
    }

    public String getKey(ShortcutEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    @Override
    protected void readEntity(Cursor cursor, ShortcutEntity entity, int offset) {
        entity.setName(cursor.getString(offset + 0));
        entity.setOrder(cursor.getInt(offset + 1));
        entity.setSubscribed(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {

        /**
         * Ordinals equal column positions; Name is the primary key.
         */
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Order = new Property(1, int.class, "order", false, "ORDER");
        public final static Property Subscribed = new Property(2, boolean.class, "subscribed", false, "SUBSCRIBED");
    }
}

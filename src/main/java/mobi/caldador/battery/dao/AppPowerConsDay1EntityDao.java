/*
 * Maps AppPowerConsDay1Entity objects to a three-column SQLite table keyed by package name,
 * through greenDAO's AbstractDao, using the same schema and conversions as the Day0 table.
 * createTable and dropTable manage the table. bindValues fills parameters 1 to 3, and readKey and
 * both readEntity methods read columns 0 to 2 from a cursor offset, in the order given by
 * Properties.
 */
package mobi.caldador.battery.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * DAO for table "APP_POWER_CONS_DAY1_ENTITY".
 */
public class AppPowerConsDay1EntityDao extends AbstractDao<AppPowerConsDay1Entity, String> {

    public static final String TABLENAME = "APP_POWER_CONS_DAY1_ENTITY";

    public AppPowerConsDay1EntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // cpuTime is stored as REAL and runTime as INTEGER. The reads below use getDouble and
        // getLong at these exact positions.
        db.execSQL("CREATE TABLE " + constraint + "'APP_POWER_CONS_DAY1_ENTITY' (" + //
                "'PACKAGE_NAME' TEXT PRIMARY KEY NOT NULL ," + // 0: packageName
                "'CPU_TIME' REAL NOT NULL ," + // 1: cpuTime
                "'RUN_TIME' INTEGER NOT NULL );"); // 2: runTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APP_POWER_CONS_DAY1_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AppPowerConsDay1Entity entity) {
        // Because bindings are cleared first, a null packageName is sent as NULL rather than a
        // value left from an earlier row, which the NOT NULL key refuses.
        stmt.clearBindings();
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(1, packageName);
        }
        stmt.bindDouble(2, entity.getCpuTime());
        stmt.bindLong(3, entity.getRunTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AppPowerConsDay1Entity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset: with offset 0, packageName is column 0, cpuTime
        // column 1 and runTime column 2.
        AppPowerConsDay1Entity entity = new AppPowerConsDay1Entity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packageName
            cursor.getDouble(offset + 1), // cpuTime
            cursor.getLong(offset + 2) // runTime
        );
        return entity;
    }

    @Override
    protected String updateKeyAfterInsert(AppPowerConsDay1Entity entity, long rowId) {
        // The primary key is the package name, so the generated rowId is ignored and the entity's
        // own key is returned.
        return entity.getPackageName();
    }

    public String getKey(AppPowerConsDay1Entity entity) {
        return entity == null ? null : entity.getPackageName();
    }

    @Override
    protected void readEntity(Cursor cursor, AppPowerConsDay1Entity entity, int offset) {
        // Refills an existing entity from the cursor instead of constructing a new one, using the
        // same column positions as the constructor path.
        entity.setPackageName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCpuTime(cursor.getDouble(offset + 1));
        entity.setRunTime(cursor.getLong(offset + 2));
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AppPowerConsDay1Entity.
     */
    public static class Properties {
        /**
         * These ordinals have to match the CREATE TABLE column order and the cursor offsets;
         * reordering one without the others misreads the columns.
         */
        public final static Property packageName = new Property(0, String.class, "package_name", true, "PACKAGE_NAME");
        public final static Property cpuTime = new Property(1, double.class, "cpu_time", false, "CPU_TIME");
        public final static Property runTime = new Property(2, long.class, "run_time", false, "RUN_TIME");
    }
}

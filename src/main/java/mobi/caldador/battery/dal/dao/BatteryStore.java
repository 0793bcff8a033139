/*
 * Saves and reads battery snapshots through the one greenDAO session from DaoMaster. Reads return
 * either the newest snapshot or a time range in ascending order.
 */
package mobi.caldador.battery.dal.dao;

import java.util.List;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.dal.store.BatteryInfoEntity;
import mobi.caldador.battery.dal.store.BatteryInfoEntityDao;
import mobi.caldador.battery.dal.store.DaoMaster;

/**
 * Battery history: snapshots in the BATTERY_INFO_ENTITY table, keyed by time.
 */
public class BatteryStore {

    /**
     * The DAO is taken from the shared session once per BatteryStore instance.
     */
    private final BatteryInfoEntityDao dao = DaoMaster.getSession(MyApp.getContext()).getBatteryInfoEntityDao();

    public void save(BatteryInfoEntity entity) {
        // insertOrReplace overwrites a row with the same key instead of failing.
        dao.insertOrReplace(entity);
    }

    /** The latest snapshot, or null when none is stored. */
    public BatteryInfoEntity load() {
        // Sorts newest first and fetches one row, rather than loading the whole table.
        List<BatteryInfoEntity> latest = dao.queryBuilder()
                .orderDesc(BatteryInfoEntityDao.Properties.Timestamp).limit(1).list();
        return latest.isEmpty() ? null : latest.get(0);
    }

    /** The snapshots taken from {@code from} (inclusive) to {@code to} (exclusive), oldest first. */
    public List<BatteryInfoEntity> loadBetween(long from, long to) {
        // For example, from 1000 to 2000 includes 1000 and excludes 2000, so back-to-back ranges
        // never share a snapshot.
        return dao.queryBuilder().where(BatteryInfoEntityDao.Properties.Timestamp.ge(from),
                BatteryInfoEntityDao.Properties.Timestamp.lt(to))
                .orderAsc(BatteryInfoEntityDao.Properties.Timestamp).list();
    }
}

/*
 * Builds the tag DAO and the three day-table DAOs of one session and hands them out. Each DAO gets
 * a clone of its config with this session's identity scope and is then registered under its entity
 * class. getDayDao lets callers pick a day table by index instead of naming one of three DAOs.
 */
package mobi.caldador.battery.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * One session over the app power-use database.
 */
public class DaoSession extends AbstractDaoSession {

    private final AppConsTableTagEntityDao tagDao;
    private final AppPowerConsDay0EntityDao day0Dao;
    private final AppPowerConsDay1EntityDao day1Dao;
    private final AppPowerConsDay2EntityDao day2Dao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        tagDao = new AppConsTableTagEntityDao(config(daoConfigMap, AppConsTableTagEntityDao.class, type), this);
        day0Dao = new AppPowerConsDay0EntityDao(config(daoConfigMap, AppPowerConsDay0EntityDao.class, type), this);
        day1Dao = new AppPowerConsDay1EntityDao(config(daoConfigMap, AppPowerConsDay1EntityDao.class, type), this);
        day2Dao = new AppPowerConsDay2EntityDao(config(daoConfigMap, AppPowerConsDay2EntityDao.class, type), this);
        registerDao(AppConsTableTagEntity.class, tagDao);
        registerDao(AppPowerConsDay0Entity.class, day0Dao);
        registerDao(AppPowerConsDay1Entity.class, day1Dao);
        registerDao(AppPowerConsDay2Entity.class, day2Dao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The DAO class must be in the map, or get yields null and clone throws. The clone keeps
        // this session's scope off the master's shared config.
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public AppConsTableTagEntityDao getAppConsTableTagEntityDao() {
        return tagDao;
    }

    /** The DAO of day table 0, 1 or 2. */
    public AbstractDao<? extends AppPowerConsDay0Entity, String> getDayDao(int index) {
        // Only 0 and 1 are tested, so any other index, such as -1 or 5, falls through to day table
        // 2.
        return index == 0 ? day0Dao : index == 1 ? day1Dao : day2Dao;
    }
}

/*
 * Builds the three DAOs of one session over the battery database and hands them out. The
 * constructor clones each DAO's config from the master's map and sets this session's identity
 * scope on the clone. It then makes the DAO and registers it under its entity class, so the base
 * session's generic calls reach it. The getters return those same instances for the session's
 * life.
 */
package mobi.caldador.battery.dal.store;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * One session over the battery database: the mode, battery history and shortcut DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final ModeEntityDao modeEntityDao;
    private final BatteryInfoEntityDao batteryInfoEntityDao;
    private final ShortcutEntityDao shortcutEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO class must be a key of daoConfigMap. Cloning keeps this session's identity
        // scope off the shared config, so sessions with different scope types do not affect each
        // other.
        DaoConfig modeConfig = daoConfigMap.get(ModeEntityDao.class).clone();
        modeConfig.initIdentityScope(type);
        DaoConfig batteryConfig = daoConfigMap.get(BatteryInfoEntityDao.class).clone();
        batteryConfig.initIdentityScope(type);
        DaoConfig shortcutConfig = daoConfigMap.get(ShortcutEntityDao.class).clone();
        shortcutConfig.initIdentityScope(type);
        modeEntityDao = new ModeEntityDao(modeConfig, this);
        batteryInfoEntityDao = new BatteryInfoEntityDao(batteryConfig, this);
        shortcutEntityDao = new ShortcutEntityDao(shortcutConfig, this);
        registerDao(ModeEntity.class, modeEntityDao);
        registerDao(BatteryInfoEntity.class, batteryInfoEntityDao);
        registerDao(ShortcutEntity.class, shortcutEntityDao);
    }

    public ModeEntityDao getModeEntityDao() {
        return modeEntityDao;
    }

    public BatteryInfoEntityDao getBatteryInfoEntityDao() {
        return batteryInfoEntityDao;
    }

    public ShortcutEntityDao getShortcutEntityDao() {
        return shortcutEntityDao;
    }
}

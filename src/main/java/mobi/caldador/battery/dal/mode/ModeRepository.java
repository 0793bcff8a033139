/*
 * Stores power modes in the database and keeps the selected mode's id in app prefs under
 * SmartModeManager.KEY_SELECTED. getSelectedMode falls back to the first stored mode when the
 * selection finds no row.
 */
package mobi.caldador.battery.dal.mode;

import java.util.List;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.dal.store.DaoMaster;
import mobi.caldador.battery.dal.store.ModeEntity;
import mobi.caldador.battery.dal.store.ModeEntityDao;
import mobi.caldador.battery.manager.SmartModeManager;
import mobi.caldador.battery.util.PrefsUtil;

/**
 * The user's power modes in the MODE_ENTITY table, and the one smart mode applies.
 */
public class ModeRepository {

    private final ModeEntityDao dao = DaoMaster.getSession(MyApp.getContext()).getModeEntityDao();

    /** Adds the mode, or replaces the stored one with the same id. */
    public void addMode(ModeEntity mode) {
        dao.insertOrReplace(mode);
    }

    public List<ModeEntity> getModes() {
        // Every stored mode, in the order loadAll returns them.
        return dao.loadAll();
    }

    public void selectMode(String id) {
        // Only the id is stored, and it is not checked against the table.
        PrefsUtil.putString(MyApp.getContext(), SmartModeManager.KEY_SELECTED, id);
    }

    /** The selected mode, else the first stored one; null when there is none. */
    public ModeEntity getSelectedMode() {
        // When nothing was selected, or the selected mode is no longer stored, load finds no row
        // and the fallback below applies.
        ModeEntity mode = dao.load(PrefsUtil.getString(MyApp.getContext(), SmartModeManager.KEY_SELECTED, ""));
        if (mode == null) {
            List<ModeEntity> modes = getModes();
            // With no modes stored at all, the result is null.
            mode = modes.isEmpty() ? null : modes.get(0);
        }
        return mode;
    }
}

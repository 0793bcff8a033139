package mobi.rendalia.defender.lib;

import android.content.Context;

/**
 * The app's switch for the standby guardian.
 */
public class DefenderSdk {

    public static void init(Context context) {
        DefenderManager.checkState(context);
    }

    public static void setEnabled(Context context, boolean enabled) {
        DefenderManager.setToggleOpen(context, enabled);
        DefenderManager.checkState(context);
    }
}

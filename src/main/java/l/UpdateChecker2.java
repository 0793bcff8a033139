package l;

import android.content.Context;
import android.content.pm.PackageManager;

import mobi.caldador.battery.MyApp;

/** Whether the config names a newer version of the app than the one installed. */
public class UpdateChecker2 {
    private static final UpdateChecker2 INSTANCE = new UpdateChecker2();

    public static UpdateChecker2 getInstance() {
        return INSTANCE;
    }

    public boolean hasUpdate() {
        Context context = MyApp.getContext();
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return ConfigManager.getInstance().getLatestVersionCode() > installed;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

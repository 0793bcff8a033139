package mobi.caldador.battery;

import android.app.Application;
import android.content.Context;

import mobi.caldador.battery.util.LocaleUtil;

/**
 * The application: sets the app context before anything reads it.
 */
public class MyApp extends Application {

    private static MyApp instance;

    public static Context getContext() {
        return instance;
    }

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LocaleUtil.applyLocale(this);
    }
}

package mobi.caldador.battery;

import android.app.Application;
import android.content.Context;

import com.gl.analytics.AnalyticsSdk;
import com.gl.analytics.InitConfig;

import mobi.melvono.boostball.BoostSettings;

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
        AnalyticsSdk.init(this, new InitConfig(getSharedPreferences("anay_settings", MODE_PRIVATE).getString("base_url", "")));
        BoostSettings.setAdConfig(new BoostSettings.AdConfig("61009"));
    }
}

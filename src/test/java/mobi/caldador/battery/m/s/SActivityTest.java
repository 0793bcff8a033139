package mobi.caldador.battery.m.s;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import mobi.caldador.battery.R;
import mobi.caldador.battery.config.LanguageConfig;
import mobi.caldador.battery.m.m.MainActivity;
import mobi.caldador.battery.core.MyService;
import mobi.caldador.battery.util.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SActivityTest {

    @Test
    public void temperatureUnitTogglePersists() {
        SActivity settings = Robolectric.buildActivity(SActivity.class).setup().get();
        assertEquals("°C", content(settings));
        settings.findViewById(R.id.jt).performClick();
        assertEquals("°F", content(settings));

        SActivity reopened = Robolectric.buildActivity(SActivity.class).setup().get();
        assertEquals("°F", content(reopened));
    }

    @Test
    public void notificationBarSwitchRemovesTheBar() {
        // The bar is on (the remote config or the user switched it on).
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "SHOW_NOTIFICATION_BAR", true);
        ServiceController<MyService> service = Robolectric.buildService(MyService.class,
                new Intent().setAction("ACTION_UPDATE_NOTIFICATION_BAR")).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());

        Robolectric.buildActivity(SActivity.class).setup().get().findViewById(R.id.jh).performClick();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        service.destroy();
    }

    @Test
    public void languageChoiceIsKeptForTheWholeApp() {
        LActivity languages = Robolectric.buildActivity(LActivity.class).setup().get();
        ListView list = languages.findViewById(R.id.np);
        assertNull("no smart-save switch", languages.findViewById(R.id.fi));
        list.performItemClick(null, 2, 2);
        assertEquals("Deutsch", LanguageConfig.getLanguage(languages));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        list.performItemClick(null, 0, 0);
        assertEquals("AUTO", LanguageConfig.getLanguage(languages));
        SActivity settings = Robolectric.buildActivity(SActivity.class).setup().get();
        assertEquals(settings.getString(R.string.k_), content(settings, R.id.jd));
    }

    private static String content(SActivity settings) {
        return content(settings, R.id.jt);
    }

    private static String content(SActivity settings, int row) {
        TextView content = settings.findViewById(row).findViewById(R.id.setting_content);
        return content.getText().toString();
    }
}

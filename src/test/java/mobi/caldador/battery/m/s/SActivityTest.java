package mobi.caldador.battery.m.s;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import mobi.caldador.battery.R;
import mobi.caldador.battery.core.MyService;

import static org.junit.Assert.assertEquals;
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
        ServiceController<MyService> service = Robolectric.buildService(MyService.class,
                new Intent().setAction("ACTION_UPDATE_NOTIFICATION_BAR")).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());

        Robolectric.buildActivity(SActivity.class).setup().get().findViewById(R.id.jh).performClick();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        service.destroy();
    }

    private static String content(SActivity settings) {
        TextView content = settings.findViewById(R.id.jt).findViewById(R.id.setting_content);
        return content.getText().toString();
    }
}

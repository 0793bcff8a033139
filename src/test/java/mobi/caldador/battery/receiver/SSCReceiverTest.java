/*
 * Robolectric tests that start the service with the update-bar action and check that it posts
 * exactly one notification. Each test inflates that notification's content view, clicks one switch
 * and idles the main looper. It then reads the shadowed Wi-Fi or camera state to see the click's
 * effect. Each test destroys its service at the end.
 */
package mobi.caldador.battery.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import mobi.caldador.battery.R;
import mobi.caldador.battery.core.MyService;
import mobi.caldador.battery.util.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSCReceiverTest {

    @Test
    public void wifiSwitchOfTheNotificationBarTurnsWifiOff() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts enabled, so a disabled result can only come from the click.
        wifi.setWifiEnabled(true);
        // The bar is on (the remote config or the user switched it on).
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "SHOW_NOTIFICATION_BAR", true);
        ServiceController<MyService> service = Robolectric.buildService(MyService.class,
                new Intent().setAction("ACTION_UPDATE_NOTIFICATION_BAR")).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, which also makes taking index 0 below unambiguous.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification bar = shadowOf(manager).getAllNotifications().get(0);

        // Applying the remote views builds a real view tree under a throwaway parent, so the
        // switch can be found by id and clicked.
        bar.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_bar_wifi).performClick();
        // Runs the work the click queued on the main looper before the assertion reads its effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wifi.isWifiEnabled());
        service.destroy();
    }

    @Test
    public void torchSwitchOfTheNotificationBarTurnsTheTorchOnAndThenOff() {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" as reporting a flash unit, so there is a camera that can carry a
        // torch.
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        PrefsUtil.putBoolean(app, "SHOW_NOTIFICATION_BAR", true);
        ServiceController<MyService> service = Robolectric.buildService(MyService.class,
                new Intent().setAction("ACTION_UPDATE_NOTIFICATION_BAR")).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification bar = shadowOf(manager).getAllNotifications().get(0);

        bar.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_bar_torch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // A second click on a freshly inflated copy of the same switch should put the torch out,
        // showing that it toggles.
        bar.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_bar_torch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        service.destroy();
    }
}

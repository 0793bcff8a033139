/*
 * Checks that the guardian service shows an overlay ad on the third return from standby and
 * removes it when the screen turns off. The app is started with a local server serving ad config
 * for slot 61211, and overlay drawing is allowed. The service is then created, and the test waits
 * until that slot is cached before it stops the server. Windows are counted through
 * ShadowWindowManagerImpl, so the app's other windows serve as a baseline.
 */
package mobi.rendalia.defender.lib;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;

import mobi.caldador.battery.CoreTestSupport;
import mobi.melvono.adlibrary.AdAgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    @Test
    public void guardianShowsItsAdOnTheThirdReturnFromStandbyUntilScreenOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = CoreTestSupport.startAppWithAdConfig("61211");
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<BackgroundService> guardian = Robolectric.buildService(BackgroundService.class).create();
        // Polls up to 500 × 10 ms = 5 s, idling the main looper so the load's callbacks run.
        for (int i = 0; i < 500 && !AdAgent.getInstance().isHavaADCache("61211"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server is stopped once the ad is cached, so the ad shown later can only come from
        // the cache.
        server.stop(0);
        assertTrue(CoreTestSupport.adRequested("61211"));

        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Other windows of the app (the boost ball) stay as they are.
        int others = windowManager.getViews().size();
        for (int returns = 1; returns <= 3; returns++) {
            // Checked before each broadcast, so the first two unlocks must leave the window count
            // unchanged.
            assertEquals(others, windowManager.getViews().size());
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the third unlock exactly one window is added, at index others.
        assertEquals(others + 1, windowManager.getViews().size());
        ArrayList<View> title = new ArrayList<>();
        windowManager.getViews().get(others).findViewsWithText(title, "Ad for slot 61211", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());

        // Screen off removes the ad window and the count returns to the baseline.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(others, windowManager.getViews().size());
        // Destroying the service ends it before the next test.
        guardian.destroy();
    }
}

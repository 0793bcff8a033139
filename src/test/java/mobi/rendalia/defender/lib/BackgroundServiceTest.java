package mobi.rendalia.defender.lib;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.caldador.battery.CoreTestSupport;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    @Test
    public void guardianAsksTheAdLibraryForItsSlot() throws Exception {
        HttpServer server = CoreTestSupport.startAppWithAdConfig("61211");
        Robolectric.buildService(BackgroundService.class).create().destroy();
        server.stop(0);
        assertTrue(CoreTestSupport.adRequested("61211"));
    }
}

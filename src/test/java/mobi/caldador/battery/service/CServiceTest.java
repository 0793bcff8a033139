/*
 * Checks the config update path end to end. A local HttpServer serves a newer config that names a
 * bsdiff patch for the clean rules, the patch itself and an update endpoint. Starting MyService
 * must start CService, which fetches the config, patches the stored clean rules and stores them
 * encrypted. It must also record the new rule version, report an available update and save the
 * check time. The test waits for these with JCActivityTest.waitFor because they finish off the
 * test thread.
 */
package mobi.caldador.battery.service;

import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import common.IntPrefs;
import io.sigpipe.jbsdiff.Diff;
import l.UpdateChecker2;
import mobi.caldador.battery.CoreTestSupport;
import mobi.caldador.battery.core.MyService;
import mobi.caldador.battery.util.PrefsUtil;
import mobi.caldador.booster.util.FileAES;

import static mobi.caldador.battery.m.s.JCActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CServiceTest {
    /**
     * The two rule sets differ only by the b/tmp item, which later shows whether the stored file
     * holds plain text.
     */
    private static final byte[] OLD_RULES = "<rules><item path=\"a/cache\"/></rules>".getBytes();
    private static final byte[] NEW_RULES = "<rules><item path=\"a/cache\"/><item path=\"b/tmp\"/></rules>".getBytes();

    /**
     * Created in the test and stopped in tearDown.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void configCheckPatchesAndEncryptsTheCleanRules() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // Builds a bsdiff patch that turns OLD_RULES into NEW_RULES.
        Diff.diff(OLD_RULES, NEW_RULES, patch);
        // Port 0 lets the system choose a free port, which the host string then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        // The served config is version 2 and points its cf domain at this server; its only patch
        // entry goes from 20170223 to 20170301, the value the wait below expects.
        serve("/config/app", ("{\"version\":2,\"domain\":{\"cf\":\"" + host + "\"},\"cleanRulePatches\":[{\"from\":20170223,"
                + "\"to\":20170301,\"minVersion\":1,\"url\":\"" + host + "/patch\"}]}").getBytes());
        serve("/patch", patch.toByteArray());
        serve("/config/update", "{\"latestVersionCode\":99}".getBytes());
        server.start();
        // The stored config is version 1, below the served 2.
        CoreTestSupport.storeConfig("{\"version\":1,\"domain\":{\"cf\":\"" + host + "\"}}");
        // The user-agreement flag is set before the service starts.
        PrefsUtil.putBoolean(context, "access_user_agreement", true);
        File plain = new File(context.getFilesDir(), "old.xml");
        Files.write(plain.toPath(), OLD_RULES);
        // The old rules are stored encrypted with FileAES.defaultKey() under "cleanrule", the file
        // the patch is applied to.
        FileAES.encryptFile(FileAES.defaultKey(), plain, context.getFileStreamPath("cleanrule"));

        // The core service, started with the app, starts the check.
        Robolectric.buildService(MyService.class).create();
        Intent check;
        // Skips any other services started on create and stops at the first CService intent.
        do {
            check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!CService.class.getName().equals(check.getComponent().getClassName()));
        // handleIntent runs onHandleIntent on the test thread, but the results are still polled
        // because part of the work finishes later.
        Robolectric.buildIntentService(CService.class, check).create().handleIntent();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends only when the stored rule version has moved to the patch's "to"
                // value and the update checker reports an update.
                return IntPrefs.get("cleanRule_current_version", 0) == 20170301 && UpdateChecker2.getInstance().hasUpdate();
            }
        });
        byte[] stored = Files.readAllBytes(context.getFileStreamPath("cleanrule").toPath());
        // The new item must not appear in the stored bytes, which shows the patched rules were
        // encrypted again.
        assertFalse(new String(stored).contains("b/tmp"));
        // Decrypting with the same key must give exactly NEW_RULES.
        assertEquals(new String(NEW_RULES), new String(FileAES.decryptFile(FileAES.defaultKey(), context.getFileStreamPath("cleanrule"))));
        assertTrue(PrefsUtil.getLong(context, "last_time_check_config", 0) > 0);
    }

    /**
     * Each handler answers with status 200, a content length equal to the body length, and the
     * fixed body.
     */
    private void serve(String path, final byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }
}

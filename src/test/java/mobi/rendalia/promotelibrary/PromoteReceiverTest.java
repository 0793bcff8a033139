/*
 * Robolectric tests of what the app does when DownloadManager reports a finished download.
 * download enqueues a request, sets the status the shadow download manager will report, and
 * records the package with its download id in promote.db. complete broadcasts the completion and
 * runs the main looper. promoteStart then searches the started services for a PromoteIntentService
 * start.
 */
package mobi.rendalia.promotelibrary;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import mobi.rendalia.promotelibrary.dal.dao.DaoMaster;
import mobi.rendalia.promotelibrary.dal.dao.DownloadEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromoteReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private long download(String pkg, int status) {
        DownloadManager dm = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1/" + pkg + ".apk"));
        long id = dm.enqueue(request);
        ((ShadowDownloadManager.ShadowRequest) org.robolectric.shadow.api.Shadow.extract(request)).setStatus(status);
        // This row is what makes a download recorded; complete(999) in the second test has no row
        // behind it.
        new DaoMaster(new DaoMaster.OpenHelper(app, "promote.db").getWritableDatabase()).newSession()
                .getPromoteDownloadEntityDao().insert(new DownloadEntry(pkg, 1, id, "http://127.0.0.1/" + pkg + ".apk"));
        return id;
    }

    private void complete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Robolectric's paused main looper holds the broadcast until it is idled, so this runs the
        // receivers and anything they post before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The promote service start among those the app made (it also starts its own modules). */
    private Intent promoteStart() {
        Intent started;
        // getNextStartedService removes each intent it returns, so the search uses up the queue
        // and returns null once it is empty.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (PromoteIntentService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void recordedDownloadCompleteGoesToInstallStep() {
        long id = download("com.example.promoted", DownloadManager.STATUS_SUCCESSFUL);
        complete(id);
        Intent started = promoteStart();
        // -1 is the default, so a start without the downloadId extra fails here instead of
        // matching.
        assertEquals(id, started.getLongExtra("downloadId", -1));
    }

    @Test
    public void failedOrUnrecordedDownloadIsOnlyReported() {
        complete(download("com.example.failed", DownloadManager.STATUS_FAILED));
        // 999 was never enqueued or recorded, so neither completion may start the promote service.
        complete(999);
        assertNull(promoteStart());
    }
}

/*
 * Checks JCActivity against Robolectric's external storage. Files of several kinds are planted,
 * the screen must list them in its groups, and cleaning must delete them while files of other
 * kinds stay. A second test checks that a recent clean makes the screen hand over to JTActivity
 * and finish, until opening MainActivity clears that state. waitFor is public static and is reused
 * by other tests; it polls a condition while advancing the main looper, which lets the background
 * work and its posted results finish.
 */
package mobi.caldador.battery.m.s;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import mobi.caldador.battery.R;
import mobi.caldador.battery.m.m.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JCActivityTest {

    @Test
    public void scanFindsPlantedJunkAndCleanDeletesIt() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        String own = RuntimeEnvironment.getApplication().getPackageName();
        // A file under this app's own package cache directory.
        File cache = plant(new File(root, "Android/data/" + own + "/cache/c.bin"));
        // This package is not installed, so its files directory is left behind by an app that is
        // no longer present.
        File residue = plant(new File(root, "Android/data/com.removed.app/files/r.bin"));
        File apk = plant(new File(root, "Download/old.apk"));
        File log = plant(new File(root, "logs/crash.log"));
        File temp = plant(new File(root, "t.tmp"));
        // A photo is not expected to match any group, so it serves as a control that must survive
        // cleaning.
        File kept = plant(new File(root, "Download/photo.jpg"));

        final JCActivity activity = Robolectric.buildActivity(JCActivity.class, new Intent().putExtra("source", "test"))
                .setup().get();
        final TextView cleanButton = activity.findViewById(R.id.a5e);
        // The clean button becoming enabled is taken as the sign that the scan has finished.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cleanButton.isEnabled();
            }
        });
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.uo)).getExpandableListAdapter();
        // cache, apk, log, temp, and residue when the group is shown (below Android O)
        for (int group = 0; group < 4; group++) {
            // Each of the first four groups must hold exactly one planted file, so a file that is
            // matched twice or missed fails here.
            assertEquals(1, adapter.getChildrenCount(group));
        }
        // From Android O the screen has no residue group, so residue is neither listed nor cleaned.
        assertEquals(4, adapter.getGroupCount());

        // Deletion runs off the main thread, so the files are polled until they disappear instead
        // of being checked straight after the click.
        cleanButton.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !cache.exists() && !apk.exists() && !log.exists() && !temp.exists();
            }
        });
        // The residue file must survive because no group lists it.
        assertTrue(residue.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void cleanedRecentlyShowsTheResultWithoutScanningUntilTheHomeResetsIt() {
        // The bridge screen after a clean keeps the time of the clean.
        Robolectric.buildActivity(JTActivity.class, new Intent().putExtra("resultSize", new String[]{"2", "KB"})).setup();
        // Idling five seconds lets anything JTActivity posted run before the queue of started
        // activities is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // Clearing ensures the next intent read is the one JCActivity starts during create.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Only create() is needed; the hand-over and finish are expected to happen there.
        ActivityController<JCActivity> controller = Robolectric.buildActivity(JCActivity.class).create();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JTActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());

        // Setting up the home screen must clear the recent-clean state, so a new JCActivity stays
        // open.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(Robolectric.buildActivity(JCActivity.class).create().get().isFinishing());
    }

    /**
     * Writes 2048 zero bytes after creating any missing parent directories, so every planted file
     * exists with a nonzero size.
     */
    private static File plant(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file;
    }

    /** Lets the scan threads and the main looper run until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is ten real seconds. Each pass advances the main looper by 100 ms of
        // simulated time and sleeps 10 ms of real time, so background threads make progress. On
        // timeout the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}

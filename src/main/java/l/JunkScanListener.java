/*
 * Runs a blocking scan of the primary external storage and reports through abstract callbacks in a
 * fixed order. Status text comes throughout; caches follow the Android/data pass; apk, log, temp
 * and residue follow a recursive walk; then onScanFinished. stop may come from another thread, and
 * the volatile flag is checked between passes and at each folder. A stopped scan returns only the
 * cache items and makes no later callbacks.
 */
package l;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Receives the junk found by a scan, one kind after another, then the end. scan() walks the
 * external storage: caches of installed apps, folders left by removed apps (and the paths of the
 * clean rules), and apk, log and temp files.
 */
public abstract class JunkScanListener {
    /**
     * The root is depth 0 and walk returns above depth 8, so nine folder levels are visited.
     */
    private static final int MAX_DEPTH = 8;
    /**
     * volatile so that a stop made on another thread is seen by the scanning thread.
     */
    private volatile boolean stopped;

    protected abstract void onStatus(String text);

    protected abstract void onCacheScanned(int percent, List<JunkItem> items);

    protected abstract void onApkScanned(int percent, List<JunkItem> items);

    protected abstract void onLogScanned(int percent, List<JunkItem> items);

    protected abstract void onTempScanned(int percent, List<JunkItem> items);

    protected abstract void onResidueScanned(int percent, List<JunkItem> items);

    protected abstract void onScanFinished();

    public void stop() {
        stopped = true;
    }

    /** Runs the scan, skipping the apps of the whitelist, and returns every item found. */
    public List<JunkItem> scan(Context context, Set<String> ignoredPackages, List<String> rulePaths) {
        File root = Environment.getExternalStorageDirectory();
        // Residue is listed (and so cleaned) only where the junk screen has a group for it.
        boolean listResidue = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
        PackageManager pm = context.getPackageManager();
        List<JunkItem> cache = new ArrayList<>();
        List<JunkItem> residue = new ArrayList<>();
        File[] appDirs = new File(root, "Android/data").listFiles();
        if (appDirs != null) {
            for (File dir : appDirs) {
                String pkg = dir.getName();
                // Whitelisted packages are skipped entirely, for both cache and residue.
                if (ignoredPackages.contains(pkg)) {
                    continue;
                }
                onStatus(dir.getAbsolutePath());
                try {
                    // An installed package contributes its cache folder if that holds any bytes. A
                    // folder name that is not an installed package throws NameNotFoundException
                    // and is treated as residue.
                    ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                    File cacheDir = new File(dir, "cache");
                    if (JunkItem.sizeOf(cacheDir) > 0) {
                        cache.add(new JunkItem(String.valueOf(pm.getApplicationLabel(info)), cacheDir, pm.getApplicationIcon(info)));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    if (listResidue) {
                        residue.add(new JunkItem(pkg, dir, null));
                    }
                }
            }
        }
        // Rule paths are taken relative to the storage root, and only those that exist are listed.
        for (String path : rulePaths) {
            File file = new File(root, path);
            if (file.exists() && listResidue) {
                residue.add(new JunkItem(file.getName(), file, null));
            }
        }
        if (stopped) {
            // The cache list is returned even though onCacheScanned was not called for it.
            return cache;
        }
        // Percent is always 100, because progress is reported per finished pass, not within one.
        onCacheScanned(100, cache);

        List<JunkItem> apk = new ArrayList<>();
        List<JunkItem> log = new ArrayList<>();
        List<JunkItem> temp = new ArrayList<>();
        walk(root, 0, apk, log, temp);
        if (stopped) {
            return cache;
        }
        onApkScanned(100, apk);
        onLogScanned(100, log);
        onTempScanned(100, temp);
        // Residue is reported last, though it was collected in the first pass.
        onResidueScanned(100, residue);
        onScanFinished();

        List<JunkItem> all = new ArrayList<>(cache);
        all.addAll(apk);
        all.addAll(log);
        all.addAll(temp);
        all.addAll(residue);
        return all;
    }

    private void walk(File dir, int depth, List<JunkItem> apk, List<JunkItem> log, List<JunkItem> temp) {
        File[] files = dir.listFiles();
        // A stop lets the current loop run on, but every further folder returns at once, so the
        // walk winds down quickly.
        if (files == null || stopped || depth > MAX_DEPTH) {
            return;
        }
        onStatus(dir.getAbsolutePath());
        for (File file : files) {
            // Lower-cased so that suffix checks ignore case; for example, SETUP.APK counts as an
            // apk.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // Android/data is covered by the cache and residue pass.
                if (!(depth == 0 && name.equals("android"))) {
                    walk(file, depth + 1, apk, log, temp);
                }
            } else if (name.endsWith(".apk")) {
                apk.add(new JunkItem(file.getName(), file, null));
            } else if (name.endsWith(".log")) {
                log.add(new JunkItem(file.getName(), file, null));
            } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
                temp.add(new JunkItem(file.getName(), file, null));
            }
        }
    }
}

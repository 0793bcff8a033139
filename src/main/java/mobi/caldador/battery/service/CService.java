/*
 * Downloads remote configuration on a throttle, then upgrades the local clean-rule file with a
 * binary patch. An intent with the download action runs checkDownloadConfigs on the IntentService
 * worker thread, which skips all work when the last check is younger than the configured interval.
 * The config fetch callback stores the new check time and then calls fetchCleanRulePatch, so
 * patches are always chosen from freshly fetched config. A matching patch is downloaded, applied
 * to the current rule file and encrypted into place. Its target version is then saved, so the next
 * run looks for the following patch.
 */
package mobi.caldador.battery.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import mobi.caldador.battery.config.jsonbean.AppConfigBean;

import java.io.File;
import java.io.IOException;

import common.AppContextHolder;
import common.ConfigCallbacks;
import common.DownloadCallback;
import common.HttpManager;
import common.FileUtil;
import common.IntPrefs;
import common.RuleFileLocator;
import common.DownloadBody;
import mobi.caldador.battery.config.ConfigManager;
import l.EventTracker;
import l.UpdateChecker2;

import mobi.caldador.battery.core.MyService;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.PrefsUtil;
import mobi.caldador.booster.util.FileAES;
import mobi.caldador.booster.util.PatchUtils;

public class CService extends IntentService {

    /**
     * Exceptions from startService are printed and swallowed, so callers never see a failure to
     * queue the download.
     */
    public static void startDownload(Context context) {
        try {
            Intent i = new Intent(context, CService.class);
            i.setAction("com.brivetix.app.action.DOWNLOAD_CONFIGS");
            context.startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CService() {
        super("ConfigService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or any action other than the download action, is ignored.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.brivetix.app.action.DOWNLOAD_CONFIGS".equals(action)) {
            checkDownloadConfigs(this);
        }
    }

    public static void checkDownloadConfigs(final Context context) {
        final String TAG = "ConfigService";

        Logger.log(TAG, "checkDownloadConfigs");
        long interval = ConfigManager.getInstance().getInterval().getCheckConfig();
        Logger.log(TAG, "interval" + interval);

        // With an interval of 3600000 and a stored time 1000000 ms ago, the difference is below
        // the interval and nothing is fetched. A missing value defaults to 0, so the first check
        // passes unless the interval exceeds the current epoch time.
        long lastConfig = PrefsUtil.getLong(context, "last_time_check_config", 0L);
        if (System.currentTimeMillis() - lastConfig < interval) {
            Logger.log(TAG, "Download" + "Configs time limit");
            return;
        }

        // This callback and the update check both write the same last-check key with the value
        // each one returns, so whichever reports last sets the throttle time. Only this callback
        // goes on to the rule patch.
        ConfigManager.fetch(new ConfigCallbacks.ConfigCallback() {
            @Override
            public void onResult(Long last) {
                Logger.log(TAG, "app" + last);
                PrefsUtil.putLong(context, "last_time_check_config", last.longValue());
                fetchCleanRulePatch(context);
            }
        });

        UpdateChecker2.check(new ConfigCallbacks.ConfigCallback() {
            @Override
            public void onResult(Long last) {
                Logger.log(TAG, "update" + last);
                PrefsUtil.putLong(context, "last_time_check_config", last.longValue());
            }
        });
    }

    /**
     * Set before the download is queued and read inside its completion callback as the base file
     * to patch.
     */
    private static File ruleFile;

    private static void fetchCleanRulePatch(final Context context) {
        final String TAG = "CleanRule";

        // Patching is skipped entirely when EventTracker reports that tracking is not allowed.
        if (!EventTracker.canTrack()) {
            return;
        }

        Logger.log(TAG, "start fetch clean rule patch");

        // This default applies until a successful patch stores its target version under the same
        // key.
        int currentVersion = IntPrefs.get("cleanRule_current_version", 20170223);
        Logger.log(TAG, "current rule file version: " + currentVersion);

        AppConfigBean.CleanRulePatch[] patches = ConfigManager.getInstance().getCleanRulePatches();
        // Only the first patch whose from equals the current version is considered. For example,
        // with current version 5, a patch from 5 to 7 qualifies. A patch with to 5, a minimum app
        // version above 56 or an empty URL stops the search instead.
        for (final AppConfigBean.CleanRulePatch patch : patches) {
            if (patch.getFrom() != currentVersion) {
                continue;
            }
            int currentAppVersion = 56;
            Logger.log(TAG, "found upgradable rule");
            if (patch.getTo() <= patch.getFrom()
                    || patch.getMinVersion() > currentAppVersion
                    || TextUtils.isEmpty(patch.getUrl())) {
                Logger.log(TAG, "new rule file not match: " +
                        patch.getTo() + " " +
                        patch.getMinVersion() + " " +
                        patch.getUrl());
                break;
            }
            // An IOException is printed and leaves ruleFile at its previous value; the existence
            // check below then decides.
            try {
                ruleFile = RuleFileLocator.locate(AppContextHolder.get());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Without an existing rule file there is no base to patch, so the loop stops.
            if (ruleFile == null || !ruleFile.exists()) {
                break;
            }
            Logger.log(TAG, "current rule file path: " + ruleFile.getAbsolutePath());
            Logger.log(TAG, "new rule file version: " +
                    patch.getTo() + " " +
                    patch.getUrl());

            // The download runs asynchronously, and the loop breaks right after queueing it
            // instead of waiting.
            HttpManager
                    .getInstance()
                    .getClient()
                    .request(patch.getUrl())
                    .enqueue(new DownloadCallback<DownloadBody, Throwable>() {
                        @Override
                        public void onComplete(DownloadBody r, Throwable throwable) throws Exception {
                            if (throwable != null) {
                                Logger.error(TAG, String.valueOf(throwable));
                                return;
                            }
                            if (r == null) {
                                return;
                            }

                            // The patch bytes go to a file in app storage. PatchUtils then reads
                            // the old rule file and the patch and writes the patched result to
                            // cleanrule.new.xml.
                            File patchFile = context.getFileStreamPath("cleanrule.patch");
                            FileUtil.write(r.bytes(), patchFile.getAbsolutePath());
                            File newFile = AppContextHolder.get().getFileStreamPath("cleanrule.new.xml");

                            // Both temporary files are deleted after patching, whether it succeeds
                            // or fails. An error or an empty response returns earlier, before
                            // either file is written.
                            Logger.log(TAG, "patching...");
                            int rc = PatchUtils.patch(ruleFile.getAbsolutePath(), newFile.getAbsolutePath(), patchFile.getAbsolutePath());
                            // A return code of 0 means success. The patched XML is then encrypted
                            // with the default key into the cleanrule file before MyService
                            // reloads it. The new version is saved last, so a failed patch leaves
                            // the old version in place to be retried.
                            if (rc == 0) {
                                Logger.log(TAG, "patch succeed, encoding...");
                                FileAES.encryptFile(FileAES.defaultKey(),
                                        newFile,
                                        AppContextHolder.get().getFileStreamPath("cleanrule"));
                                Logger.log(TAG, "updating clean rule");
                                MyService.updateCleanRule();
                                IntPrefs.put("cleanRule_current_version", patch.getTo());
                                Logger.log(TAG, "upgrade succeed");
                            } else {
                                Logger.log(TAG, "patch failed");
                            }

                            //noinspection ResultOfMethodCallIgnored
                            newFile.delete();
                            //noinspection ResultOfMethodCallIgnored
                            patchFile.delete();
                        }

                    });
            break;
        }
    }
}

/*
 * A card asking the user to rate the app. Its availability comes from a persisted schedule in
 * shouldShowRatingDialog. Tapping the button stores the current version code, opens the market
 * rating URL and logs an analytics event. The stored version code then feeds every later
 * availability check.
 */
package mobi.caldador.battery.view.optitem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import mobi.caldador.battery.R;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.config.ConfigManager;
import mobi.caldador.battery.util.AppInfo;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.MarketUtil;
import mobi.caldador.battery.util.PrefsUtil;

public class OptItemGoRatingCardView extends AnimCardView implements View.OnClickListener {
    private Button rateButton = null;

    public OptItemGoRatingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.c_, null);
        addView(view);
        bindViews(view);
    }

    @Override
    boolean isAvailable() {
        // Each call advances the persisted show count. The constructor's call and every showCard
        // or scrollAwayAndBack call therefore each move the schedule one step.
        return shouldShowRatingDialog(getContext());
    }

    private void bindViews(View view) {
        rateButton = (Button) view.findViewById(R.id.kd);
        rateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kd:
                String url = MarketUtil.getRatingUrl(getContext());
                // Stored before the market opens; shouldShowRatingDialog compares later version
                // codes against it.
                PrefsUtil.putInt(getContext(), "google_play_score_version_code", AppInfo.getInstance(getContext().getApplicationContext()).getVersionCode());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
                Analytics.logEvent("Dialog_Evaluate_Click_Go", null, null);
                break;
        }
    }

    /**
     * The no-tip flag turns the card off outright. Once the version code is at least 3 above the
     * stored one, it shows every time. If nothing is stored or the gap is smaller, a show count is
     * incremented and saved, and the card shows when that count equals a running sum of the
     * configured intervals.
     */
    private boolean shouldShowRatingDialog(Context context) {
        if (!PrefsUtil.getBoolean(context, "google_play_score_no_tip")) {
            final int DEFAULT_NO_MEAN_VERSION = -1;
            int noMeanVersion = PrefsUtil.getInt(context, "google_play_score_version_code", DEFAULT_NO_MEAN_VERSION);
            Logger.debug("GP", "noMindVersion " + noMeanVersion);
            int versionCode = AppInfo.getInstance(context.getApplicationContext()).getVersionCode();
            Logger.debug("GP", "versionCode " + versionCode);
            if ((versionCode - noMeanVersion) < 3 || noMeanVersion == DEFAULT_NO_MEAN_VERSION) {
                int[] dialogInterval = ConfigManager.getConfig(context).getScoreDialog().getDialogInterval();
                int showCount = PrefsUtil.getInt(context, "gp_dialog_show_conunt", 0) + 1;
                PrefsUtil.putInt(context, "gp_dialog_show_conunt", showCount);
                int sum = 0;
                // With intervals {1, 3, 5} the sums are 1, 4 and 9. Counts 1, 4 and 9 return true,
                // while count 2 returns false when the sum reaches 4.
                for (int i = 0; i < dialogInterval.length; i++) {
                    sum += dialogInterval[i];
                    if (sum == showCount) {
                        return true;
                    } else if (sum > showCount) {
                        return false;
                    }
                }
                // past the configured intervals, repeat with the last interval
                if (showCount > sum) {
                    // Past the last sum, the last interval repeats: with {1, 3, 5}, counts 14 and
                    // 19 return true. An empty array leaves sum at 0 and uses a step of 3, giving
                    // hits at 3, 6 and 9.
                    int step = dialogInterval.length > 0 ? dialogInterval[dialogInterval.length - 1]
                            : 3;
                    int nextHitIndex = (showCount - sum) % step;
                    if (nextHitIndex == 0) {
                        return true;
                    }
                }
                return false;
            } else {
                Logger.debug("GP", "versionCode - noMindVersion >= 3");
                return true;
            }
        } else {
            return false;
        }
    }
}

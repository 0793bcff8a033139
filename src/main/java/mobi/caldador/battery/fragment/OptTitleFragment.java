/*
 * Wraps ExamineIncreaseAnimLayout for the optimisation screen. startExamine gathers the rows to
 * scroll and updateIncrease sets the added time. showOptResult shows the outcome, faded in or at
 * once, and onDestroyView stops the layout's animations.
 */
package mobi.caldador.battery.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.caldador.battery.R;
import mobi.caldador.battery.util.OptimizationHelper;
import mobi.caldador.battery.view.ExamineIncreaseAnimLayout;

/**
 * Head of the optimisation screen: the scan animation over the checked items and running apps,
 * then the time the optimisation added.
 */
public class OptTitleFragment extends Fragment {

    private static final int EXAMINE_MS = 3000;
    private ExamineIncreaseAnimLayout examineLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opt_title, container, false);
        examineLayout = (ExamineIncreaseAnimLayout) view.findViewById(R.id.opt_examine);
        return view;
    }

    /** Scans the fixed check items and the running apps; the layout posts AnimationDoneEvent at the end. */
    public void startExamine() {
        // A new ArrayList, since the list from Arrays.asList cannot grow to take the app labels.
        List<String> items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.opt_examine_items)));
        OptimizationHelper.refresh();
        // Needs the fragment attached, since getContext() supplies the package manager.
        PackageManager pm = getContext().getPackageManager();
        for (String packageName : OptimizationHelper.getApps()) {
            try {
                // A package gone since refresh throws NameNotFoundException and is left out of the
                // scroll.
                items.add(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString());
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // The scroll runs for EXAMINE_MS, three seconds.
        examineLayout.startScrolling(items, EXAMINE_MS);
    }

    public void updateIncrease(int hours, int minutes) {
        examineLayout.setExtensionTime(hours, minutes);
    }

    public void showOptResult(String status, boolean animate) {
        examineLayout.setOneTapOptExtentionTime(status);
        if (animate) {
            examineLayout.fadeInResult(1000);
        } else {
            examineLayout.showResultStatic();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super so that no animation step runs on the torn-down view.
        examineLayout.cancelAnimations();
        super.onDestroyView();
    }
}

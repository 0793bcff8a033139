package mobi.caldador.battery.fragment;

import android.support.v4.app.Fragment;

import mobi.caldador.battery.util.OptimizationHelper;

/**
 * Head of the home screen.
 */
public class MainHeadFragment extends Fragment {

    /** Optimising is worth it while running apps the user may stop are left. */
    public static boolean needsOptimization() {
        OptimizationHelper.refresh();
        return !OptimizationHelper.getApps().isEmpty();
    }
}

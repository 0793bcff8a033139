/*
 * Shows the locked apps from AppRepository in a list when the screen is created. onCreate runs the
 * base lock check, binds the progress bar and list view, builds launcherApps, then fills the list.
 * The views must be bound before showLockedApps uses them.
 */
package com.dorbevia.applock.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.AppInfo;
import common.AppComparator;
import common.AppListAdapter;
import common.AppRepository;
import common.ResourceIds;

/**
 * Lists the locked apps in AppComparator(true) order. Any view that uses this listener opens
 * AppLockerActivity and finishes this screen.
 */
public class LockSuccessActivity extends LockBaseActivity implements View.OnClickListener {
    private ListView appListView;
    private ProgressBar progressBar;

    /**
     * Filled by loadLauncherApps, and holds only launcher entries of the contacts package.
     */
    private List<AppInfo> launcherApps;
    private List<AppInfo> lockedApps;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_activity_success);
        initViews();
        loadLauncherApps();
        showLockedApps();
    }


    public void initViews() {
        progressBar = (ProgressBar) findViewById(ResourceIds.ViewIds.progress);
        appListView = (ListView) findViewById(ResourceIds.ViewIds.listviewApp);
    }


    /**
     * Queries the activities that answer MAIN with the launcher category and sorts them by display
     * label. It keeps those whose package equals com.android.contacts, ignoring case, and turns
     * each into an AppInfo with label, package, icon and an explicit component intent. The list is
     * created anew on each call, so calling again does not duplicate entries.
     */
    public void loadLauncherApps() {
        launcherApps = new ArrayList<>();
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        int flags;
        // MATCH_DEFAULT_ONLY limits results to activities that also accept the default category.
        flags = PackageManager.MATCH_DEFAULT_ONLY;
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, flags);
        Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo.activityInfo.packageName.equalsIgnoreCase("com.android.contacts")) {
                String activityName = resolveInfo.activityInfo.name;
                String pkgName = resolveInfo.activityInfo.packageName;
                String appLabel = (String) resolveInfo.loadLabel(pm);
                Drawable icon = resolveInfo.loadIcon(pm);
                // Intent that starts the launcher activity
                Intent launchIntent = new Intent();
                ComponentName name = new ComponentName(pkgName, activityName);
                launchIntent.setComponent(name);
                AppInfo appInfo = new AppInfo();
                appInfo.setLabel(appLabel);
                appInfo.setPackageName(pkgName);
                appInfo.setIcon(icon);
                appInfo.setIntent(launchIntent);

                launcherApps.add(appInfo);
            }

        }

    }


    public void showLockedApps() {
        lockedApps = AppRepository.getInstance().getLockedApps();
        AppComparator comparator = new AppComparator(true);
        // Collections.sort reorders the list object that getLockedApps returned, not a copy of it.
        Collections.sort(lockedApps, comparator);

        // The load runs on the calling thread, so the list is shown and the spinner hidden
        // straight away.
        appListView.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);
        AppListAdapter adapter = new AppListAdapter(this, lockedApps);
        appListView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, AppLockerActivity.class);
        // Both flags are copied from this screen's intent and default to false when it lacks them.
        intent.putExtra("isLock", getIntent().getBooleanExtra("isLock", false));
        intent.putExtra("isFromMainActBt", getIntent().getBooleanExtra("isFromMainActBt", false));
        startActivity(intent);
        finish();
    }

}

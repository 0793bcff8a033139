/*
 * Lets the user pick launcher apps for a white list that is stored in shared preferences. Each
 * onResume starts a background task that queries every launcher activity, drops this app's own
 * entries and sorts the rest by label. When the task finishes, apps whose flattened component name
 * is in the saved set are marked selected and moved to the front, and the list goes to the grid
 * adapter. The save button writes the adapter's selected component names and app names back and
 * closes the screen. onDestroy cancels any running load and releases the loader obtained in
 * onCreate.
 */
package mobi.brivetix.m.w;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gl.analytics.AppAdapter;
import com.gl.analytics.AppInfoLoader;
import com.gl.analytics.AppLoadTask;
import com.brivetix.app.model.AppInfo;
import com.brivetix.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;

public class WLActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private GridView appGrid;
    private ProgressBar loadingBar;
    private ImageView saveButton;
    private ImageView hintView;

    private Toolbar toolbar;
    /**
     * Singleton passed into every AppInfo built by queryLaunchableApps and released in onDestroy.
     */
    private AppInfoLoader loader;
    private AppAdapter adapter;
    private AppLoadTask loadTask;
    /**
     * After a load, it holds the full display list: selected apps first, then the rest.
     */
    private List<AppInfo> selectedApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b1);
        initToolbar();
        initViews();
        // Assigned here, before onResume runs loadApps, because queryLaunchableApps passes it to
        // each AppInfo.
        loader = AppInfoLoader.getInstance();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.e9);
        toolbar.setTitle(getString(R.string.ix));
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        appGrid = (GridView) findViewById(R.id.ke);
        loadingBar = (ProgressBar) findViewById(R.id.kh);
        saveButton = (ImageView)findViewById(R.id.kg);
        hintView = (ImageView) findViewById(R.id.kf);
        saveButton.setOnClickListener(this);
        // Touch gives press feedback by scaling, and click saves; onTouch returns false so the
        // click still fires.
        saveButton.setOnTouchListener(this);
    }

    private void loadApps() {
        loadTask = new AppLoadTask<String, Integer, List<AppInfo>>() {
            @Override
            protected void onPreExecute() {
                // Content is hidden and the spinner shown until onPostExecute swaps them back.
                appGrid.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                hintView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected List<AppInfo> doInBackground(String... params) {
                // Runs off the main thread, so the package query does not block the UI.
                List<AppInfo> apps = queryLaunchableApps();

                List<AppInfo> innerApp = new ArrayList<>();
                //remove the inner apps and sort by labels
                for (AppInfo appInfo : apps) {
                    String packageName = appInfo.componentName.getPackageName();
                    // Entries belonging to this app's own package are collected first and removed
                    // afterwards, because removing inside the for-each loop would throw
                    // ConcurrentModificationException.
                    if (packageName.equals(MyApp.getContext().getPackageName())) {
                        innerApp.add(appInfo);
                    }
                }
                apps.removeAll(innerApp);
                sortApps(apps);
                return apps;
            }

            @Override
            protected void onPostExecute(List<AppInfo> apps) {
                selectedApps.clear();
                // The set returned by getStringSet must not be modified, so it is copied into a
                // new HashSet before use; mode 0 is MODE_PRIVATE.
                Set<String> selectedSet = WLActivity.this.getSharedPreferences("white_list", 0).getStringSet("selected_app_componentName_set", new HashSet<String>());
                HashSet<String> selectedSet2 = new HashSet<>();
                selectedSet2.addAll(selectedSet);
                // With no saved names, no app is marked selected and the adapter gets an empty
                // set.
                if (selectedSet2.size() != 0) {
                    for (AppInfo appInfo : apps) {
                        if (selectedSet2.contains(appInfo.componentName.flattenToString())) {
                            appInfo.selected = true;
                            selectedApps.add(appInfo);
                            sortApps(selectedApps);
                        } else {
                            appInfo.selected = false;
                            selectedSet2.remove(appInfo.componentName.flattenToString());
                        }
                    }

                    // Reorders so selected apps come first: for apps [A,B,C,D] with B and D saved,
                    // selectedApps is [B,D], the remainder [A,C], and the adapter gets [B,D,A,C].
                    if (selectedApps != null && selectedApps.size() > 0) {
                        apps.removeAll(selectedApps);
                        selectedApps.addAll(apps);
                        // The adapter also receives the copied saved names alongside the list.
                        adapter = new AppAdapter(WLActivity.this, selectedApps, selectedSet2);
                    } else {
                        adapter = new AppAdapter(WLActivity.this, apps, selectedSet2);
                    }
                } else {
                    adapter = new AppAdapter(WLActivity.this, apps, new HashSet<String>());
                }
                appGrid.setAdapter(adapter);
                loadingBar.setVisibility(View.GONE);
                appGrid.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
            }
        }.execute(new String[0]);
    }

    private List<AppInfo> queryLaunchableApps() {
        PackageManager pm = MyApp.getContext().getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // MAIN plus LAUNCHER with flags 0 returns every activity shown in the launcher, and each
        // becomes one AppInfo, so an app with two launcher activities appears twice.
        List<ResolveInfo> list = MyApp.getContext().getPackageManager().queryIntentActivities(mainIntent, 0);
        List<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo ri = list.get(i);
            apps.add(new AppInfo(pm, ri, loader, null));
        }
        return apps;
    }

    /**
     * sort the list order by label
     */
    private void sortApps(List<AppInfo> apps) {
        // Orders by each label's compareTo; Collections.sort is stable, so equal labels keep their
        // earlier order.
        Collections.sort(apps, new Comparator() {
            @Override
            public int compare(Object objLeft, Object objRight) {
                return compareByLabel((AppInfo) objLeft, (AppInfo) objRight);
            }

            public int compareByLabel(AppInfo a, AppInfo b) {
                return a.label.compareTo(b.label);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, which replaces loadTask and rebuilds the selection from the
        // saved preferences, dropping any unsaved ticks.
        loadApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Stops the last load started by onResume, if there was one.
            loadTask.cancelTask();
        }
        loader.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kg:
                Set<String> componentName = adapter.getSelectedComponents();
                Set<String> selectedAppName = adapter.getSelectedNames();
                SharedPreferences sp = getSharedPreferences("white_list", 0);
                // Each edit is applied in order, so the removal is followed by the new set and the
                // stored value ends up as the adapter's current selection.
                sp.edit().remove("selected_app_componentName_set").apply();
                sp.edit().putStringSet("selected_app_componentName_set", componentName).apply();
                sp.edit().remove("selected_app_name_set").apply();
                sp.edit().putStringSet("selected_app_name_set", selectedAppName).apply();
                finish();
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.kg:
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Shrinks the button to 80% while pressed and restores full size on
                        // release.
                        saveButton.setScaleX(0.8f);
                        saveButton.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        saveButton.setScaleX(1);
                        saveButton.setScaleY(1);
                        break;
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the button's click listener still
        // receives the tap.
        return false;
    }
}

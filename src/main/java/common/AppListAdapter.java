/*
 * Turns a list of AppInfo into list rows. getView delegates to the static bindApp, which reuses a
 * recycled row when it gets one and fills in its icon, name and lock indicator. The adapter keeps
 * the caller's list object, so changes to that list appear once the caller notifies the adapter.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of apps with their icon, name and lock state.
 */
public class AppListAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppInfo> apps;

    public AppListAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it shifts when apps are added or removed above.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindApp(context, apps.get(position), convertView, parent);
    }

    /**
     * Static and given the context as an argument, so it needs no adapter state.
     */
    static View bindApp(Context context, AppInfo app, View convertView, ViewGroup parent) {
        // A recycled row is assumed to come from the same layout, since the three views are looked
        // up in it without checks.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_item_app, parent, false);
        ((ImageView) view.findViewById(ResourceIds.ViewIds.item_icon)).setImageDrawable(app.getIcon());
        ((TextView) view.findViewById(ResourceIds.ViewIds.item_name)).setText(app.getAppName());
        // Both states set a background, so a recycled row never keeps the previous app's lock
        // icon.
        view.findViewById(ResourceIds.ViewIds.item_lock).setBackgroundResource(app.isLocked()
                ? ResourceIds.DrawableIds.lock_state_true : ResourceIds.DrawableIds.lock_state_false);
        return view;
    }
}

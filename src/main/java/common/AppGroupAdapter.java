/*
 * Supplies group header views and app row views to GroupListAdapter, which gets each group's
 * children through childrenOf. Rows are drawn by AppListAdapter.bindApp. A tap hands the app to
 * the listener, as onRemove when it is locked or onAdd when it is not. The adapter itself never
 * changes the lock state.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The lock home's groups of apps; tapping an app locks or unlocks it through the listener.
 */
public class AppGroupAdapter extends GroupListAdapter<AppGroup, AppInfo> {

    public interface Listener {
        void onAdd(AppInfo app);

        void onRemove(AppInfo app);

        void onDismiss();
    }

    private final Context context;
    private final Listener listener;

    public AppGroupAdapter(List<AppGroup> groups, Context context, Listener listener) {
        super(groups);
        this.context = context;
        this.listener = listener;
    }

    public void setGroups(List<AppGroup> groups) {
        // Sends no change notice, so the list redraws only when the caller triggers it.
        this.groups = groups;
    }

    @Override
    protected List<AppInfo> childrenOf(AppGroup group) {
        return group.getApps();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group layout's root must be a TextView, because the inflated view is cast straight
        // to one.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_item_group, parent, false));
        view.setText(groups.get(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final AppInfo app = getChild(groupPosition, childPosition);
        View view = AppListAdapter.bindApp(context, app, convertView, parent);
        // A new listener is set on every bind, so a recycled row always acts on its current app.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.isLocked()) {
                    listener.onRemove(app);
                } else {
                    listener.onAdd(app);
                }
            }
        });
        return view;
    }

}

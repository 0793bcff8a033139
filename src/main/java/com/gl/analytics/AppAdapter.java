/*
 * Backs a list view of AppInfo rows whose check state lives on the AppInfo objects, not in the
 * views. The constructor seeds each app's selected flag from a set of flattened component names,
 * and a tap flips the flag. The two getters read the flags back, either as component names or as
 * labels.
 */
package com.gl.analytics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetix.app.model.AppInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.caldador.battery.R;

/** The whitelist grid: each app with its icon, label and a check; a tap flips the check. */
public class AppAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<AppInfo> apps;

    public AppAdapter(Context context, List<AppInfo> apps, Set<String> selected) {
        this.inflater = LayoutInflater.from(context);
        this.apps = apps;
        for (AppInfo app : apps) {
            // Overwrites any earlier selected value, so the passed set alone decides the starting
            // state. The list is the caller's own, so the caller sees these writes.
            app.selected = selected.contains(app.componentName.flattenToString());
        }
    }

    public Set<String> getSelectedComponents() {
        Set<String> names = new HashSet<>();
        for (AppInfo app : apps) {
            if (app.selected) {
                names.add(app.componentName.flattenToString());
            }
        }
        return names;
    }

    /**
     * Labels need not be unique. Two selected apps with the same label collapse into one entry
     * here, while getSelectedComponents keeps both.
     */
    public Set<String> getSelectedNames() {
        Set<String> names = new HashSet<>();
        for (AppInfo app : apps) {
            if (app.selected) {
                names.add(app.label);
            }
        }
        return names;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound fully below, including a new click listener. A reused view
        // therefore never keeps the previous app's listener or check state.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.white_list_item, parent, false);
        final AppInfo app = apps.get(position);
        ((ImageView) view.findViewById(R.id.white_list_icon)).setImageDrawable(app.icon);
        ((TextView) view.findViewById(R.id.white_list_label)).setText(app.label);
        final CheckBox check = view.findViewById(R.id.white_list_check);
        check.setChecked(app.selected);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model flag is flipped first and the box is set from it, so the CheckBox is
                // never the source of truth.
                app.selected = !app.selected;
                check.setChecked(app.selected);
            }
        });
        return view;
    }
}

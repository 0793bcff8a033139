/*
 * Binds JunkGroup and JunkItem objects to an expandable list, drawing group rows and the pinned
 * header with the same code so they match. Check boxes write straight into the items. After each
 * change, onChecksChanged updates the group, redraws the list and tells the SelectionListener. The
 * constructor registers the adapter as the list's header adapter, and release drops the listener
 * when the screen goes away.
 */
package l;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetix.app.junkclean.view.PinnedHeaderExpandableListView;

import common.GroupListAdapter;

import java.util.List;

import mobi.caldador.battery.R;
import mobi.caldador.battery.m.s.JCActivity;

/**
 * The junk list: a group per kind with its size and a check box for all its items, and a row per
 * item. The pinned header of the list shows the group at the top.
 */
public class JunkAdapter extends GroupListAdapter<JCActivity.JunkGroup, JunkItem> implements PinnedHeaderExpandableListView.HeaderAdapter {
    private final LayoutInflater inflater;
    /**
     * May be null, before it is set or after release. Check changes then still update the items,
     * but no one is told.
     */
    private SelectionListener selectionListener;

    public JunkAdapter(Context context, List<JCActivity.JunkGroup> groups, PinnedHeaderExpandableListView listView) {
        super(groups);
        this.inflater = LayoutInflater.from(context);
        listView.setHeaderAdapter(this);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setGroups(List<JCActivity.JunkGroup> groups) {
        // Replaces the list wholesale and redraws. The adapter keeps the given list itself, not a
        // copy.
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void release() {
        selectionListener = null;
    }

    @Override
    protected List<JunkItem> childrenOf(JCActivity.JunkGroup group) {
        return group.items;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.bh, parent, false);
        // Group rows reuse the header binding, so a change to configureHeader changes both.
        configureHeader(view, groupPosition);
        return view;
    }

    @Override
    public void configureHeader(View header, int groupPosition) {
        // Called for group rows and also by the pinned list view for its own header view, with the
        // group now at the top.
        final JCActivity.JunkGroup group = groups.get(groupPosition);
        ((TextView) header.findViewById(R.id.junk_group_title)).setText(group.title);
        ((TextView) header.findViewById(R.id.junk_group_size)).setText(SizeFormat.format(group.size));
        CheckBox check = header.findViewById(R.id.junk_group_check);
        // INVISIBLE keeps the box's space until the group's scan is done, so the title and size do
        // not shift when it appears.
        check.setVisibility(group.scanned ? View.VISIBLE : View.INVISIBLE);
        // The change listener is cleared before setChecked, so rebinding a reused view fires no
        // stale handler. User taps go through the click listener instead.
        check.setOnCheckedChangeListener(null);
        // Shown checked only when the group reports all items checked and not none checked.
        check.setChecked(!group.noneChecked && group.allChecked);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so its state is the user's new
                // choice. That choice is copied to every item in the group.
                boolean checked = ((CheckBox) v).isChecked();
                for (JunkItem item : group.items) {
                    item.setChecked(checked);
                }
                onChecksChanged(group, checked);
            }
        });
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.junk_item, parent, false);
        final JCActivity.JunkGroup group = groups.get(groupPosition);
        final JunkItem item = group.items.get(childPosition);
        ((ImageView) view.findViewById(R.id.junk_item_icon)).setImageDrawable(item.getIcon());
        ((TextView) view.findViewById(R.id.junk_item_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.junk_item_size)).setText(SizeFormat.format(item.getSize()));
        CheckBox check = view.findViewById(R.id.junk_item_check);
        // Set on every bind because convert views are recycled between rows.
        check.setChecked(item.isChecked());
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(((CheckBox) v).isChecked());
                // The listener receives this item's new state, not the group's.
                onChecksChanged(group, item.isChecked());
            }
        });
        return view;
    }

    private void onChecksChanged(JCActivity.JunkGroup group, boolean checked) {
        // Called for their effect on the group before the redraw reads its flags. Their results
        // are not used.
        group.isAllChecked();
        group.isNoneChecked();
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(checked);
        }
    }
}

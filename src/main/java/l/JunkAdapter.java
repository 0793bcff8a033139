package l;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetix.app.junkclean.view.PinnedHeaderExpandableListView;

import java.util.List;

import mobi.caldador.battery.R;
import mobi.caldador.battery.m.s.JCActivity;

/**
 * The junk list: a group per kind with its size and a check box for all its items, and a row per
 * item. The pinned header of the list shows the group at the top.
 */
public class JunkAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {
    private final LayoutInflater inflater;
    private List<JCActivity.JunkGroup> groups;
    private SelectionListener selectionListener;

    public JunkAdapter(Context context, List<JCActivity.JunkGroup> groups, PinnedHeaderExpandableListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        listView.setHeaderAdapter(this);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setGroups(List<JCActivity.JunkGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void release() {
        selectionListener = null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).items.size();
    }

    @Override
    public JCActivity.JunkGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public JunkItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.bh, parent, false);
        configureHeader(view, groupPosition);
        return view;
    }

    @Override
    public void configureHeader(View header, int groupPosition) {
        final JCActivity.JunkGroup group = groups.get(groupPosition);
        ((TextView) header.findViewById(R.id.junk_group_title)).setText(group.title);
        ((TextView) header.findViewById(R.id.junk_group_size)).setText(SizeFormat.format(group.size));
        CheckBox check = header.findViewById(R.id.junk_group_check);
        check.setVisibility(group.scanned ? View.VISIBLE : View.INVISIBLE);
        check.setOnCheckedChangeListener(null);
        check.setChecked(!group.noneChecked && group.allChecked);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        check.setChecked(item.isChecked());
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(((CheckBox) v).isChecked());
                onChecksChanged(group, item.isChecked());
            }
        });
        return view;
    }

    private void onChecksChanged(JCActivity.JunkGroup group, boolean checked) {
        group.isAllChecked();
        group.isNoneChecked();
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(checked);
        }
    }
}

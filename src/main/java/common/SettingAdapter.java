/*
 * Binds settings groups and their rows to an expandable list. Group headers show the group title,
 * and rows show the item title beside an optional option text. A tap on a row forwards the item's
 * id, title resource and option to whichever listener is set at that moment. Views handed back by
 * the list are reused instead of inflated again.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The settings groups; a tap on a row hands its id, title and option to the listener.
 */
public class SettingAdapter extends GroupListAdapter<SettingGroup, SettingItem> {

    public interface OnItemClickListener {
        void onItemClick(int itemId, int itemRes, int optionRes);
    }

    private final Context context;
    private OnItemClickListener listener;

    public SettingAdapter(Context context, List<SettingGroup> groups) {
        super(groups);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<SettingItem> childrenOf(SettingGroup group) {
        return group.getItems();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group layout's root must be a TextView, because recycled and newly inflated views
        // alike are cast to it.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_item_group, parent, false));
        view.setText(groups.get(groupPosition).getTitleRes());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final SettingItem item = getChild(groupPosition, childPosition);
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_item_setting, parent, false);
        ((TextView) view.findViewById(ResourceIds.ViewIds.item_name)).setText(item.getTitleRes());
        TextView option = (TextView) view.findViewById(ResourceIds.ViewIds.item_option);
        // Only a positive option is a string resource; -1 or 0 clears the text, which also wipes
        // whatever a recycled row showed before.
        if (item.getOption() > 0) {
            option.setText(item.getOption());
        } else {
            option.setText("");
        }
        // Set on every bind so a recycled row reports the item it shows now; the listener is read
        // at tap time, so it may be set after binding.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item.getId(), item.getTitleRes(), item.getOption());
                }
            }
        });
        return view;
    }

}

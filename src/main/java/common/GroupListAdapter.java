/*
 * Implements the count, item and id parts of an expandable list from a list of groups and a
 * childrenOf function; subclasses supply childrenOf and the views.
 */
package common;

import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * An expandable list over groups that each hold a list of children.
 */
public abstract class GroupListAdapter<G, C> extends BaseExpandableListAdapter {
    protected List<G> groups;

    protected GroupListAdapter(List<G> groups) {
        this.groups = groups;
    }

    /**
     * Called on every count and child lookup, so it should be cheap and return the same list for a
     * group between data changes.
     */
    protected abstract List<C> childrenOf(G group);

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenOf(groups.get(groupPosition)).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return childrenOf(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds returns false; child ids repeat across
        // groups.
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
}

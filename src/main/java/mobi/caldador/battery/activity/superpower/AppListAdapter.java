/*
 * Shows AppItems in a RecyclerView and keeps the checked state in the items themselves, not in the
 * row views. Tapping a row flips the item's flag and its check box together. getCheckedItems later
 * reads those flags to choose which apps get stopped. setData copies the given list and redraws
 * every row.
 */
package mobi.caldador.battery.activity.superpower;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.R;

/**
 * Grid of running apps, each with a check box choosing it for stopping.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {

    private final LayoutInflater inflater;
    /**
     * The adapter's own list, so changes the caller makes to its list after setData don't reach
     * the adapter.
     */
    private final List<AppItem> items = new ArrayList<>();

    public AppListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<AppItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns a new list in display order; it is empty when nothing is checked.
     */
    public List<AppItem> getCheckedItems() {
        List<AppItem> checked = new ArrayList<>();
        for (AppItem item : items) {
            if (item.isChecked()) {
                checked.add(item);
            }
        }
        return checked;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_superpower_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppItem item = items.get(position);
        // The holder remembers its current item, so a click on a recycled row flips the item bound
        // there now.
        holder.item = item;
        holder.icon.setImageDrawable(item.getIcon());
        holder.name.setText(item.getName());
        holder.check.setChecked(item.isChecked());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView name;
        final CheckBox check;
        AppItem item;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_app_icon);
            name = (TextView) view.findViewById(R.id.tv_app_name);
            check = (CheckBox) view.findViewById(R.id.cb_app_check);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The flag changes first and the box is then set from it, so the item and the view
            // agree after every tap.
            item.setChecked(!item.isChecked());
            check.setChecked(item.isChecked());
        }
    }
}

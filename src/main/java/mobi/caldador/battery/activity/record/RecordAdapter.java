/*
 * RecyclerView adapter for the power record. It keeps its own copy of the items, binds each row's
 * icon and name, and passes a tapped row's item to the listener. Each holder remembers the item it
 * last showed, so a tap needs no position lookup.
 */
package mobi.caldador.battery.activity.record;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.R;
import mobi.caldador.battery.data.bean.PowerRecordItem;

/**
 * The power record's app list.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> {

    /** A tap on an app row. */
    public interface OnItemClickListener {
        void onItemClick(PowerRecordItem item);
    }

    /**
     * The adapter's own list, so changes to the list passed to setData do not reach the rows until
     * setData is called again.
     */
    private final List<PowerRecordItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public void setData(List<PowerRecordItem> data) {
        // Replaces the whole contents and redraws every row; an empty list shows no rows.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PowerRecordItem item = items.get(position);
        // Stored on the holder so the click handler reports the item shown now, even after the row
        // is recycled.
        holder.item = item;
        holder.icon.setImageDrawable(item.getIcon());
        holder.name.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView name;
        PowerRecordItem item;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_app_icon);
            name = (TextView) view.findViewById(R.id.tv_app_name);
            // Each holder sets its click listener once, at creation; binding only swaps the item.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }
}

/*
 * Binds a list of shortcut items to a RecyclerView grid, one inflated cell per item showing its
 * icon and, when one is set, its title. setItems replaces the whole list with a copy and redraws
 * every cell. Each bound cell forwards a tap on its root view to the listener, along with the item
 * that cell shows.
 */
package mobi.caldador.battery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.R;
import mobi.caldador.battery.data.ShortcutItem;

/**
 * The quick-toggle grid: one icon and title per item; a tap goes to the listener.
 */
public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.Holder> {

    private final LayoutInflater inflater;
    private final ShortcutClickListener listener;
    /**
     * Starts empty, so getItemCount is zero until setItems is first called.
     */
    private List<ShortcutItem> items = new ArrayList<>();

    public ShortcutAdapter(Context context, ShortcutClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setItems(List<ShortcutItem> items) {
        // The list is copied, so later changes to the caller's list reach the grid only when
        // setItems is called again.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the cell layout params from the
        // RecyclerView and leaves attaching to it.
        return new Holder(inflater.inflate(R.layout.home_item_shortcut, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ShortcutItem item = items.get(position);
        holder.icon.setImageResource(item.getIconRes());
        // A title id of 0 means the item has no title, so setText is skipped for it.
        if (item.getTitleRes() != 0) {
            holder.title.setText(item.getTitleRes());
        }
        // The listener is set again on every bind, so a recycled cell reports the item now bound
        // to it, captured as the final item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShortcutClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the icon and title views once per inflated cell, so binding never searches the view
     * tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.home_shortcut_icon);
            title = (TextView) view.findViewById(R.id.home_shortcut_title);
        }
    }
}

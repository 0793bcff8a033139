/*
 * Subclasses supply the rows through addRows, which loadData calls with a BatteryInfo built from
 * the sticky battery-changed broadcast. Each row is a two-element array of name and value.
 * showItems and animateItems only set a flag and rebind, so the fade applies to rows bound while
 * the flag is on.
 */
package mobi.caldador.battery.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.R;
import mobi.caldador.battery.data.BatteryInfo;

/**
 * Rows of a name and a value read from the latest battery broadcast. The rows are loaded when the
 * adapter is made; animateItems plays them in one after another, showItems shows them at once.
 */
public abstract class InfoRowAdapter extends RecyclerView.Adapter<InfoRowAdapter.RowHolder> {

    protected final Context context;
    /**
     * Each entry holds the name at index 0 and the value at index 1.
     */
    public final List<String[]> items = new ArrayList<>();
    private boolean animate;

    /**
     * Calls loadData while the subclass is still being built, so addRows must not depend on fields
     * that a subclass constructor sets.
     */
    InfoRowAdapter(Context context) {
        this.context = context;
        loadData();
    }

    public void loadData() {
        items.clear();
        // Registering a null receiver only returns the current sticky ACTION_BATTERY_CHANGED
        // intent; nothing keeps listening afterwards.
        Intent battery = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        addRows(new BatteryInfo(battery));
        notifyDataSetChanged();
    }

    abstract void addRows(BatteryInfo info);

    void addRow(int nameRes, String value) {
        items.add(new String[]{context.getString(nameRes), value});
    }

    /** "2h5min" for 125 minutes. */
    String formatMinutes(int minutes) {
        return context.getString(R.string.opt_hours_minutes, minutes / 60, minutes % 60);
    }

    public int getItemHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.opt_row_height);
    }

    public void showItems() {
        animate = false;
        notifyDataSetChanged();
    }

    public void animateItems() {
        animate = true;
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_info_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.name.setText(items.get(position)[0]);
        holder.value.setText(items.get(position)[1]);
        // Alpha is reset first because holders are reused and may still be faded from an earlier
        // bind.
        holder.itemView.setAlpha(1);
        if (animate) {
            holder.itemView.setAlpha(0);
            // Each row starts 100 ms after the one above it: row 3 begins at 300 ms and is fully
            // shown at 600 ms.
            holder.itemView.animate().alpha(1).setStartDelay(position * 100L).setDuration(300).start();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        RowHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.info_name);
            value = (TextView) view.findViewById(R.id.info_value);
        }
    }
}

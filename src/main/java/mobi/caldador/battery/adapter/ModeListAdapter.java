/*
 * Reads the modes from ModeRepository when built and again on each ModeChangedEvent, which it
 * receives only while attached to a RecyclerView. There is one row per mode plus a final add row,
 * so the count is always the mode count plus one. Tapping a mode makes it the repository's
 * selected mode and rebinds the list. A long press opens AddModeActivity with that mode's data,
 * and the add row opens AddModeActivity empty.
 */
package mobi.caldador.battery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.AddModeActivity;
import mobi.caldador.battery.dal.mode.ModeRepository;
import mobi.caldador.battery.dal.store.ModeEntity;
import mobi.caldador.battery.data.event.ModeChangedEvent;
import mobi.caldador.battery.fragment.mode.ModeData;

/**
 * Smart mode's list: the stored modes, the selected one marked (tap selects, long tap edits),
 * then a row that adds a mode.
 */
public class ModeListAdapter extends RecyclerView.Adapter<ModeListAdapter.Holder> {

    private final Context context;
    private final ModeRepository repository = new ModeRepository();
    /**
     * Replaced, not edited, on each change event. The index equal to its size is the add row.
     */
    private List<ModeEntity> modes;

    public ModeListAdapter(Context context) {
        this.context = context;
        modes = repository.getModes();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Registering here and unregistering on detach ties event delivery to the adapter's time
        // in its list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onModeChanged(ModeChangedEvent event) {
        modes = repository.getModes();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.core_item_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Example: with two modes, positions 0 and 1 are modes and position 2 is the add row.
        if (position == modes.size()) {
            holder.name.setText(R.string.core_add_mode);
            holder.name.setBackgroundColor(0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, AddModeActivity.class));
                }
            });
            // Holders are reused, so the add row clears any long-press listener left from a mode
            // row, and the zero background color clears any highlight.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        final ModeEntity mode = modes.get(position);
        // Looked up on every bind. A null selection leaves every row unhighlighted, and ids are
        // compared with equals.
        ModeEntity selected = repository.getSelectedMode();
        holder.name.setText(mode.getModeName());
        holder.name.setBackgroundColor(selected != null && selected.getId().equals(mode.getId())
                ? context.getResources().getColor(R.color.core_selected) : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repository.selectMode(mode.getId());
                // Rebinds every row so the old selection loses its highlight and the new one gains
                // it.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                context.startActivity(new Intent(context, AddModeActivity.class)
                        .putExtra("MODE_DATA", new ModeData(mode)).putExtra("enter_source", 1));
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return modes.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.core_mode_name);
        }
    }
}

/*
 * A card listing available usage in a vertical RecyclerView fed by AvailableUsageAdapter.
 * isAvailable is always true, so the base constructor leaves it visible from the start.
 */
package mobi.caldador.battery.view.optitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import mobi.caldador.battery.R;
import mobi.caldador.battery.adapter.AvailableUsageAdapter;
import mobi.caldador.battery.view.WrapContentLinearLayoutManager;

public class OptItemBatteryUsageCardView extends AnimCardView {
    private RecyclerView recyclerView;
    private AvailableUsageAdapter adapter;


    public OptItemBatteryUsageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.c8, null);
        addView(root);
        recyclerView = (RecyclerView) root.findViewById(R.id.h2);
        // vertical list
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), 1, false));
        adapter = new AvailableUsageAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // loadData runs last, after the adapter is attached to the list, so whatever it loads goes
        // to the adapter the list is already showing.
        adapter.loadData();
    }

    @Override
    boolean isAvailable() {
        return true;
    }
}

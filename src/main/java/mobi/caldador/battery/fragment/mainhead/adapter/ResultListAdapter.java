package mobi.caldador.battery.fragment.mainhead.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mobi.caldador.battery.R;

/**
 * The rows of the check list: a status icon (R.id.ej) and the check's title.
 */
public class ResultListAdapter extends RecyclerView.Adapter<ResultListAdapter.Holder> {

    private final Context context;
    private final List<String> titles;

    public ResultListAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.home_item_check, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(titles.get(position));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.home_check_title);
        }
    }
}

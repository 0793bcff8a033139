/*
 * Lists the top entries of an app power list, followed by one extra row that hosts the AdHolder's
 * ad view. setData keeps only the first max entries. The ad row exists only while the holder
 * reports loaded, so the item count is the app count plus zero or one. Clicks pass the view and
 * adapter position to an optional ItemClickListener; those positions index getData() because the
 * ad row always comes after the app rows.
 */
package mobi.caldador.battery.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.caldador.battery.R;
import mobi.caldador.battery.data.AdHolder;
import mobi.caldador.battery.data.AppPowerInfo;

/**
 * The app power ranking: at most max rows (icon, name, share of use), then the ad row once the
 * holder's ad has loaded. Row positions index getData().
 */
public class AppConsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_APP = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    private final int max;
    private final AdHolder adHolder;
    private List<AppPowerInfo> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public AppConsAdapter(Context context, int max, AdHolder adHolder) {
        this.context = context;
        this.max = max;
        this.adHolder = adHolder;
    }

    public void setData(List<AppPowerInfo> list) {
        // Copies a prefix so later changes to the caller's list don't show here. Example: with max
        // 5, eight entries keep entries 0 to 4, three entries keep all three, and an empty list
        // gives no app rows.
        data = new ArrayList<>(list.subList(0, Math.min(max, list.size())));
        notifyDataSetChanged();
    }

    public List<AppPowerInfo> getData() {
        return data;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private boolean showsAd() {
        // A null holder means there is never an ad row.
        return adHolder != null && adHolder.loaded;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the app rows is the ad row; there is only one, because getItemCount
        // adds at most one.
        return position < data.size() ? TYPE_APP : TYPE_AD;
    }

    @Override
    public int getItemCount() {
        return data.size() + (showsAd() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            // The ad row is a bare FrameLayout; the ad view is placed into it when the row is
            // bound.
            FrameLayout frame = new FrameLayout(context);
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.home_item_app_cons, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof AppHolder)) {
            ViewGroup adView = adHolder.parentViewGroup;
            // A view can have only one parent, so the ad view is taken out of any earlier
            // container before it is added here. Rebinding the row moves the view instead of
            // throwing.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            ((FrameLayout) holder.itemView).addView(adView);
            return;
        }
        AppPowerInfo info = data.get(position);
        AppHolder appHolder = (AppHolder) holder;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo app = pm.getApplicationInfo(info.getPackageName(), 0);
            appHolder.icon.setImageDrawable(app.loadIcon(pm));
            appHolder.name.setText(app.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            appHolder.icon.setImageDrawable(null);
            appHolder.name.setText(info.getPackageName());
        }
        // The percent is stored as a fraction: 0.1234 shows as 12.3%. Locale.US keeps the decimal
        // separator a dot.
        appHolder.percent.setText(String.format(Locale.US, "%.1f%%", info.getPercent() * 100));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, so it stays correct after the list
                    // changes. It is NO_POSITION if the row is being removed.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView percent;

        AppHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.home_cons_icon);
            name = (TextView) view.findViewById(R.id.home_cons_name);
            percent = (TextView) view.findViewById(R.id.home_cons_percent);
        }
    }
}

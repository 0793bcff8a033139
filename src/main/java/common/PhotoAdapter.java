/*
 * Shows IntruderPhoto items in a grid and reports taps to an ItemListener as an action number and
 * an adapter position. The checked flags live on the IntruderPhoto objects in the caller's list,
 * so IntruderPhotoStore.deletePhotos later reads the same flags. selectionMode only changes how a
 * tap is handled and whether the check mark shows.
 */
package common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The album grid. Outside selection mode a tap opens the photo (action 3); in it a tap checks
 * the photo, reporting 1 when all are then checked and 2 otherwise.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

    public interface ItemListener {
        void onItemAction(int type, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Both views are found once per holder, from locker_item_photo's item_photo and item_check
         * ids.
         */
        final ImageView photo;
        final ImageView check;

        Holder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(ResourceIds.ViewIds.item_photo);
            check = (ImageView) view.findViewById(ResourceIds.ViewIds.item_check);
        }
    }

    private final Context context;
    /**
     * The caller's list itself is kept, so changes made to it show after the adapter is notified.
     */
    private final List<IntruderPhoto> photos;
    private final ItemListener listener;
    private boolean selectionMode = false;

    public PhotoAdapter(Context context, List<IntruderPhoto> photos, ItemListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Leaving selection mode unchecks every photo; neither this nor setAllChecked notifies the
        // adapter, so the caller must refresh the grid.
        if (!selectionMode) {
            setAllChecked(false);
        }
    }

    public boolean isAllChecked() {
        for (IntruderPhoto photo : photos) {
            if (!photo.isChecked()) {
                return false;
            }
        }
        // An empty list gives false, so an empty album never counts as all checked.
        return !photos.isEmpty();
    }

    public void setAllChecked(boolean checked) {
        for (IntruderPhoto photo : photos) {
            photo.setChecked(checked);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final IntruderPhoto photo = photos.get(position);
        // For photos from IntruderPhotoStore the thumbnail path is the full photo file.
        ImageLoader.with(context).load(photo.getThumbnailPath()).into(holder.photo);
        holder.check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.check.setBackgroundResource(photo.isChecked() ? ResourceIds.DrawableIds.locker_album_allcheck_true
                : ResourceIds.DrawableIds.locker_album_allcheck_false);
        // A new listener is set on every bind and replaces the old one; the position is read at
        // click time, so it stays current after items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (!selectionMode) {
                    listener.onItemAction(3, at);
                    return;
                }
                photo.setChecked(!photo.isChecked());
                // Only this cell is redrawn to update its check mark.
                notifyItemChanged(at);
                // With 3 photos and 2 already checked, checking the third reports 1; unchecking
                // any one then reports 2.
                listener.onItemAction(isAllChecked() ? 1 : 2, at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}

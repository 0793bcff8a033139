/*
 * Inflates the intruder alert layout and fills it from the first photo that
 * IntruderPhotoStore.loadPhotos returns. The image is loaded through ImageLoader, and the time
 * stamp comes from the file's last-modified time. All five buttons go to one click handler that
 * forwards to the SnooperListener.
 */
package com.dorbevia.applock.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import common.ImageLoader;
import common.IntruderPhoto;
import common.IntruderPhotoStore;
import common.ResourceIds;
import common.SnooperListener;

/**
 * The intruder alert: the newest intruder photo and when it was taken, with close, settings,
 * album, share and rate buttons.
 */
public class SnooperInfoView extends FrameLayout implements View.OnClickListener {
    private SnooperListener listener;
    private IntruderPhoto photo;

    public SnooperInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.view_snooper_info, this, true);
        List<IntruderPhoto> photos = IntruderPhotoStore.getInstance().loadPhotos(context);
        // With no photos, the image and time keep their layout defaults and photo stays null.
        if (!photos.isEmpty()) {
            photo = photos.get(0);
            ImageLoader.with(context).load(photo.getPath()).into((ImageView) findViewById(ResourceIds.ViewIds.snooper_photo));
            ((TextView) findViewById(ResourceIds.ViewIds.snooper_time))
                    .setText(DateFormat.format("yyyy-MM-dd HH:mm", new File(photo.getPath()).lastModified()));
        }
        // One loop makes this view the click listener of each button, so onClick tells them apart
        // by id.
        int[] buttons = {ResourceIds.ViewIds.snooper_close, ResourceIds.ViewIds.snooper_settings,
                ResourceIds.ViewIds.snooper_album, ResourceIds.ViewIds.snooper_share, ResourceIds.ViewIds.snooper_rate};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setInterface(SnooperListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps before setInterface are dropped.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == ResourceIds.ViewIds.snooper_close) {
            listener.onClose();
        } else if (id == ResourceIds.ViewIds.snooper_settings) {
            listener.onSettings();
        } else if (id == ResourceIds.ViewIds.snooper_album) {
            listener.onAlbum();
        } else if (id == ResourceIds.ViewIds.snooper_share && photo != null) {
            listener.onShare(photo);
        } else if (id == ResourceIds.ViewIds.snooper_rate) {
            listener.onRate();
        }
    }
}

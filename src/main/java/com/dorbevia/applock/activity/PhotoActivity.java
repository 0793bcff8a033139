/*
 * Shows one stored photo from the thumbnailPath extra and handles delete, share and back through
 * onClick. Delete asks for confirmation, then removes the photo through IntruderPhotoStore with
 * both paths from the intent and finishes.
 */
package com.dorbevia.applock.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import common.ConfirmDialog;
import common.ImageLoader;
import common.IntruderPhotoStore;
import common.ResourceIds;
import common.ShareHelper;

public class PhotoActivity extends LockBaseActivity implements View.OnClickListener {
    private ImageView photoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadThumbnail looks up the image view.
        setContentView(ResourceIds.LayoutIds.locker_activity_photo);
        loadThumbnail();
    }


    public void showDeleteDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                // Both the full path and the thumbnail path come from the launch intent, and
                // either is null when its extra is absent.
                IntruderPhotoStore.getInstance().delete(PhotoActivity.this,
                        getIntent().getStringExtra("path"), getIntent().getStringExtra("thumbnailPath"));
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }


    public void sharePhoto() {
        // Shares the thumbnail file, not the full path, with four empty text fields.
        ShareHelper.shareImage(this, getIntent().getStringExtra("thumbnailPath")
                , "", "", "", "");
    }


    public void loadThumbnail() {
        photoView = (ImageView) findViewById(ResourceIds.ViewIds.img_photo);
        // Without the extra the image view stays empty.
        if (getIntent() == null || getIntent().getStringExtra("thumbnailPath") == null) return;

        ImageLoader.with(this).load(getIntent().getStringExtra("thumbnailPath")).into(photoView);

    }


    @Override
    public void onClick(View v) {
        // Clicks on any other id do nothing.
        if (v.getId() == ResourceIds.ViewIds.rl_delete)
            showDeleteDialog();
        else if (v.getId() == ResourceIds.ViewIds.rl_share)
            sharePhoto();
        else if (v.getId() == ResourceIds.ViewIds.rl_back)
            finish();

    }

}

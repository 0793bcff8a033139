/*
 * Full-screen preview of one image named by the path extra. initViews loads the image and wires
 * two taps: the main view closes the screen with no transition, and the share view sends the same
 * path out and records a page view.
 */
package com.dorbevia.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import common.ImageLoader;
import common.PageViewTracker;
import common.ResourceIds;
import common.ShareHelper;

public class PreviewSnooperActivity extends Activity{

    private View placeholderView = null;
    private View shareView = null;
    private View mainView = null;
    private ImageView previewImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.view_snooper_preview);
        initViews();
        refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent still returns the launch intent here, because setIntent is not called.
        super.onNewIntent(intent);
        refresh();
    }

    private void refresh() {
    }

    public void sharePreview() {
        ShareHelper.shareImage(this, getIntent().getStringExtra("path"),
                "", "", "", "");
        // Tracked on each tap, after the share call returns.
        PageViewTracker.getInstance().track("app_lock_share_snooper_pv", "1");
    }

    public void initViews() {
        previewImage = (ImageView) findViewById(ResourceIds.ViewIds.preview_content);
        shareView = this.findViewById(ResourceIds.ViewIds.preview_share);
        mainView = this.findViewById(ResourceIds.ViewIds.preview_snooper_main);

        mainView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
                // Called right after finish so the close has no animation.
                overridePendingTransition(0,0);
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePreview();
            }
        });

        // The listeners are set first, so close and share still work when no path is given.
        if(getIntent() == null || getIntent().getStringExtra("path") == null) return;

        ImageLoader.with(this).load(getIntent().getStringExtra("path")).into(previewImage);

    }
}

/*
 * Shows stored intruder photos in a three-column grid, with a selection mode for checking and
 * deleting them. On every resume, loadPhotos reads the photos on a new thread, replaces the photos
 * field and posts message 0 to handler. On the main thread, handler picks the empty or filled
 * layout, builds a new PhotoAdapter and calls updateButtons. The adapter's selection mode is
 * shared state: the click, back-key and button-refresh code all read it to decide which of the
 * edit, delete and check-all controls are visible. Leaving goes through exitAlbum.
 */
package com.dorbevia.applock.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorbevia.applock.service.LockerService;

import java.util.ArrayList;
import java.util.List;

import common.ActionReporter;
import common.ConfirmDialog;
import common.IntruderPhoto;
import common.IntruderPhotoStore;
import common.PageViewTracker;
import common.PhotoAdapter;
import common.ResourceIds;

public class AlbumActivity extends LockBaseActivity implements View.OnClickListener{
    private ImageView backImage, editImage, deleteImage, checkImage;
    private RelativeLayout noValueLayout, valueLayout, editLayout, deleteLayout, checkLayout;
    private RecyclerView recyclerView;
    /**
     * Each background load replaces this list rather than changing it; the item-tap handler reads
     * positions from whatever list the field holds at tap time.
     */
    private List<IntruderPhoto> photos = new ArrayList<>();
    /**
     * Null until a load finds at least one photo, and updateButtons hides all three action layouts
     * while it is null. A later empty load keeps the old adapter but turns its selection mode off.
     */
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_activity_album);
        initViews();

        // The page view is reported on creation and again for each new intent delivered to the
        // running activity.
        reportPageView(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reportPageView(intent);
    }

    /**
     * The same fixed event key and value are sent whatever intent is passed.
     */
    private void reportPageView(Intent intent) {
        PageViewTracker.getInstance().track("app_lock_album_pv", "1");
    }

    /**
     * Each call starts its own thread, so the store read and the count event stay off the main
     * thread. The UI work is handed to handler as message 0, the only message it acts on.
     */
    public void loadPhotos(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                photos = IntruderPhotoStore.getInstance().loadPhotos(AlbumActivity.this);
                // The count is sent as a string, e.g. "4" when four photos were loaded.
                ActionReporter.reportEvent("AppLockSetViewIntruderShow", String.valueOf(photos.size()));
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the grid show the store's current contents after any
        // other screen, such as PhotoActivity, returns.
        loadPhotos();
    }

    public void initViews(){
        checkImage = (ImageView) findViewById(ResourceIds.ViewIds.img_check);
        deleteImage = (ImageView) findViewById(ResourceIds.ViewIds.img_delete);
        editImage = (ImageView) findViewById(ResourceIds.ViewIds.img_edit);
        backImage = (ImageView) findViewById(ResourceIds.ViewIds.img_back);
        checkLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.rl_check);
        deleteLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.rl_delete);
        editLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.rl_edit);
        noValueLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.rl_novalue);
        valueLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.rl_value);
        recyclerView = (RecyclerView) findViewById(ResourceIds.ViewIds.rv_phtot);
        // Three columns is why the decoration below treats positions 0 to 2 as the first row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // First-row items get a full album_recycle gap plus album_padding_right above
                // them, and later rows get half the gap. Every item also gets half the gap below,
                // so two rows end up one album_recycle apart. For example, with album_recycle 10px
                // and padding 4px, the first row starts 14px down and rows are 5+5 = 10px apart.
                // The halves are integer divisions, so 11px gives 5+5.
                if(parent.getChildPosition(view) <= 2)  outRect.top = (int)getResources().getDimension(ResourceIds.DimenIds.album_recycle)+(int)getResources().getDimension(ResourceIds.DimenIds.album_padding_right);
                else outRect.top = (int)getResources().getDimension(ResourceIds.DimenIds.album_recycle)/2;
                outRect.bottom = (int)getResources().getDimension(ResourceIds.DimenIds.album_recycle)/2;
            }
        });
    }

    /**
     * Built as a field during construction on the main thread, so handleMessage runs on the UI
     * thread and can touch the views that the loader thread must not.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                // A non-empty load replaces the previous adapter with a new one built over the
                // freshly loaded list.
                if(photos.size()>0){
                    noValueLayout.setVisibility(View.GONE);
                    valueLayout.setVisibility(View.VISIBLE);
                    adapter = new PhotoAdapter(getApplication(),photos, new PhotoAdapter.ItemListener() {
                        @Override
                        public void onItemAction(int type, int position) {
                            // Type 1 shows the all-checked icon and type 2 the unchecked one. Type
                            // 3 opens the photo at that position in PhotoActivity, passing its
                            // path and thumbnail path under request code 1000. Other types are
                            // ignored.
                            if(type == 1) checkImage.setBackgroundResource(ResourceIds.DrawableIds.locker_album_allcheck_true);
                            else if(type == 2) checkImage.setBackgroundResource(ResourceIds.DrawableIds.locker_album_allcheck_false);
                            else if(type == 3){
                                ActionReporter.reportEvent("AppLockIntruderItemCli");
                                Intent intent = new Intent();
                                intent.setClass(AlbumActivity.this, PhotoActivity.class);
                                intent.putExtra("path",photos.get(position).getPath());
                                intent.putExtra("thumbnailPath",photos.get(position).getThumbnailPath());
                                startActivityForResult(intent,1000);
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                }else{
                    noValueLayout.setVisibility(View.VISIBLE);
                    valueLayout.setVisibility(View.GONE);
                    // After the list empties, the earlier adapter is still held, so its selection
                    // mode is switched off and updateButtons then shows the normal edit state.
                    if(adapter != null){
                        adapter.setSelectionMode(false);
                    }
                }
                // Runs for both outcomes so the action layouts match the adapter state just set.
                updateButtons();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any load message still queued, so it is not handled after the activity is
        // destroyed.
        if(handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * The three action layouts depend on the adapter alone: all hidden with no adapter, delete and
     * check-all in selection mode, edit otherwise. The back icon is reset only in the normal
     * branch.
     */
    private void updateButtons() {
        if (adapter == null) {
            editLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
            checkLayout.setVisibility(View.GONE);
            return;
        }

        if (adapter.isSelectionMode()) {
            editLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            editLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
            checkLayout.setVisibility(View.GONE);
            backImage.setImageResource(ResourceIds.DrawableIds.back);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The icon and its surrounding layout act as one button.
        if (id == ResourceIds.ViewIds.img_edit || id == ResourceIds.ViewIds.rl_edit) {
            // edit
            if (adapter.isSelectionMode()) { // 已经是编辑模式
                // turn off editing mode
                adapter.setSelectionMode(false);

                // restore normal mode buttons
                editImage.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
                checkLayout.setVisibility(View.GONE);
                backImage.setImageResource(ResourceIds.DrawableIds.back);
            } else {
                // turn on editing mode
                adapter.setSelectionMode(true);

                // display delete button
                editLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
                checkLayout.setVisibility(View.VISIBLE);
                backImage.setImageResource(ResourceIds.DrawableIds.locker_back_edit);

                // Selection mode always starts with nothing checked, so the icon and the adapter's
                // all-checked flag are reset together before the grid is redrawn in its new mode.
                checkImage.setBackgroundResource(ResourceIds.DrawableIds.locker_album_allcheck_false);
                adapter.setAllChecked(false);
                adapter.notifyDataSetChanged();
            }
        } else if (id == ResourceIds.ViewIds.img_delete || id == ResourceIds.ViewIds.rl_delete) {
            // delete
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    // After the delete, the reload refreshes the grid, or switches to the empty
                    // layout when the load comes back empty.
                    IntruderPhotoStore.getInstance().deletePhotos(AlbumActivity.this, photos);
                    loadPhotos();
                }

                @Override
                public void onCancel() {

                }
            });

            confirmDialog.show();
        } else if (id == ResourceIds.ViewIds.img_check || id == ResourceIds.ViewIds.rl_check) {

            // Toggles from the adapter's current flag, then sets the icon from the value read
            // back, so the icon follows what the adapter reports.
            adapter.setAllChecked(!adapter.isAllChecked());
            adapter.notifyDataSetChanged();
            if(adapter.isAllChecked()) checkImage.setBackgroundResource(ResourceIds.DrawableIds.locker_album_allcheck_true);
            else checkImage.setBackgroundResource(ResourceIds.DrawableIds.locker_album_allcheck_false);
        }else if(id == ResourceIds.ViewIds.rl_back){
            // Inside selection mode, back only leaves that mode and redraws. Outside it, or before
            // any photo has loaded, back leaves the album. onKeyDown repeats this for the hardware
            // key.
            if (adapter != null && adapter.isSelectionMode()) { // 已经是编辑模式
                // turn off editing mode
                adapter.setSelectionMode(false);

                // restore normal mode buttons
                editLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
                checkLayout.setVisibility(View.GONE);
                backImage.setImageResource(ResourceIds.DrawableIds.back);
                adapter.notifyDataSetChanged();
            }else{
                exitAlbum();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed by the return true below, and only back acts, with the same
        // two-step rule as the on-screen back layout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adapter != null && adapter.isSelectionMode()) { // 已经是编辑模式
                // turn off editing mode
                adapter.setSelectionMode(false);

                // restore normal mode buttons
                editLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
                checkLayout.setVisibility(View.GONE);
                backImage.setImageResource(ResourceIds.DrawableIds.back);
                adapter.notifyDataSetChanged();
            }else{
                exitAlbum();
            }
        }
        return true;
    }

    private void exitAlbum() {
        // finish() runs in both branches; when fromOutReset is set, LockerService is then launched
        // with an action string and a null extra.
        if (fromOutReset) {
            finish();
            LockerService.launch(this, "mobi.caldador.battery.locker.SHOW_LAST_LOCKED_TOPVIEW_ACTION", null);
        } else {
            finish();
        }
    }

}

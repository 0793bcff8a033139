/*
 * Screen for creating or editing a custom power mode with five settings (Wi-Fi, sync, Bluetooth,
 * brightness, screen lock) and a name. onCreate reads an optional ModeData and an entry-source
 * flag from the intent. initViews binds the views and, for an existing mode, copies its values
 * into the int state fields; onClick flips or cycles those fields as rows are tapped. saveMode
 * turns the fields back into a ModeEntity, stores it through ModeRepository, posts a
 * ModeChangedEvent on the default EventBus, logs an analytics event and closes the screen.
 */
package mobi.caldador.battery.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import mobi.caldador.battery.R;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.dal.mode.ModeRepository;
import mobi.caldador.battery.dal.store.ModeEntity;
import mobi.caldador.battery.data.event.ModeChangedEvent;
import mobi.caldador.battery.fragment.mode.ModeData;
import mobi.caldador.battery.util.ToastUtil;

/**
 * 自定义模式
 */

public class AddModeActivity extends Activity implements View.OnClickListener {

    private RelativeLayout wifiLayout;
    private RelativeLayout syncLayout;
    private RelativeLayout brightLayout;
    private RelativeLayout lockLayout;
    private RelativeLayout bluetoothLayout;
    private ImageView wifiIcon;
    private TextView wifiText;
    private ImageView syncIcon;
    private TextView syncText;
    private ImageView brightIcon;
    private TextView brightText;
    private ImageView lockIcon;
    private TextView lockText;
    private ImageView bluetoothIcon;
    private TextView bluetoothText;
    private ImageView editIcon;
    private TextView modeNameText;
    private EditText modeNameEdit;
    private TextView cancelText;
    private TextView greatText;
    /**
     * Wi-Fi, Bluetooth and sync flags use 1 for on and 0 for off, and saveMode converts them to
     * booleans. With no ModeData they stay at 1, so a new mode begins with all three on.
     */
    private int wifiOn = 1;
    private int bluetoothOn = 1;
    private int syncOn = 1;
    /**
     * Brightness step from 1 to 4: saveMode maps 1, 2 and 3 to 10, 50 and 100, and 4 to -1, which
     * initViews shows as Auto.
     */
    private int brightnessMode = 1;
    /**
     * Screen-lock step from 1 to 4, saved as a timeout of 15000, 30000, 60000 or 300000 ms.
     */
    private int lockMode = 1;
    private ModeRepository modeRepository;
    /**
     * Null when creating a new mode; when set, initViews prefills the screen from it and saveMode
     * reuses its id.
     */
    private ModeData modeData;
    /**
     * 0, also the value when the extra is absent, logs the save as a new mode; any other value
     * logs it as an edit.
     */
    private int enterSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modeRepository = new ModeRepository();
        modeData = (ModeData) getIntent().getSerializableExtra("MODE_DATA");
        // The source flag is read independently of MODE_DATA and only chooses the analytics event
        // name.
        enterSource = getIntent().getIntExtra("enter_source", 0);
        setContentView(R.layout.activity_addmode);
        initViews();
    }

    /**
     * 初始化界面View
     */
    private void initViews() {
        wifiLayout = (RelativeLayout) findViewById(R.id.layout_wifi);
        syncLayout = (RelativeLayout) findViewById(R.id.layout_sync);
        brightLayout = (RelativeLayout) findViewById(R.id.layout_bright);
        lockLayout = (RelativeLayout) findViewById(R.id.layout_lock);
        bluetoothLayout = (RelativeLayout) findViewById(R.id.layout_bluetooth);
        wifiIcon = (ImageView) findViewById(R.id.iv_wifi);
        wifiText = (TextView) findViewById(R.id.tv_wifi);
        syncIcon = (ImageView) findViewById(R.id.iv_sync);
        syncText = (TextView) findViewById(R.id.tv_sync);
        brightIcon = (ImageView) findViewById(R.id.iv_bright);
        brightText = (TextView) findViewById(R.id.tv_bright);
        lockIcon = (ImageView) findViewById(R.id.iv_lock);
        lockText = (TextView) findViewById(R.id.tv_lock);
        bluetoothIcon = (ImageView) findViewById(R.id.iv_bluebooth);
        bluetoothText = (TextView) findViewById(R.id.tv_bluebooth);
        editIcon = (ImageView) findViewById(R.id.iv_edit);
        modeNameEdit = (EditText) findViewById(R.id.et_modeName);
        modeNameText = (TextView) findViewById(R.id.tv_modeName);
        cancelText = (TextView) findViewById(R.id.tv_Useless);
        greatText = (TextView) findViewById(R.id.tv_Great);
        // Every toggle row, the cancel and confirm texts and the edit icon send their clicks to
        // this activity's onClick, which dispatches on the view id.
        wifiLayout.setOnClickListener(this);
        syncLayout.setOnClickListener(this);
        brightLayout.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        bluetoothLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        greatText.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        // Prefill only when editing; otherwise the state fields keep their defaults of 1 and the
        // views show what the layout sets.
        if (modeData != null) {
            if (modeData.isWifiOn()) {
                wifiOn = 1;
                wifiText.setText(R.string.state_on);
                wifiIcon.setImageResource(R.mipmap.icon_mode_wifi_on);
            } else {
                wifiOn = 0;
                wifiText.setText(R.string.state_off);
                wifiIcon.setImageResource(R.mipmap.icon_mode_wifi_off);
            }
            if (modeData.isSyncOn()) {
                syncOn = 1;
                syncText.setText(R.string.state_on);
                syncIcon.setImageResource(R.mipmap.ic_mode_sync1);
            } else {
                syncOn = 0;
                syncText.setText(R.string.state_off);
                syncIcon.setImageResource(R.mipmap.ic_sync);
            }
            if (modeData.isBluetoothOn()) {
                bluetoothOn = 1;
                bluetoothText.setText(R.string.state_on);
                bluetoothIcon.setImageResource(R.mipmap.icon_mode_blutbooth_on);
            } else {
                bluetoothOn = 0;
                bluetoothText.setText(R.string.state_off);
                bluetoothIcon.setImageResource(R.mipmap.icon_mode_blutbooth_off);
            }
            modeNameText.setText(modeData.getName());
            modeNameEdit.setText(modeData.getName());
            int brightness = modeData.getBrightness();
            // Any timeout other than 15, 30 or 60 seconds falls into lockMode 4, so saving such a
            // mode unchanged writes 300000 ms.
            if (modeData.getScreenTimeout() == 15000) {
                lockMode = 1;
                lockText.setText(R.string.lock_time_fifteen_seconds);
            } else if (modeData.getScreenTimeout() == 30000) {
                lockMode = 2;
                lockText.setText(R.string.lock_time_half_minute);
            } else if (modeData.getScreenTimeout() == 60000) {
                lockMode = 3;
                lockText.setText(R.string.lock_time_minute);
            } else {
                lockMode = 4;
                lockText.setText(R.string.lock_time_five_minute);
            }
            // A brightness other than -1, 10, 50 or 100 matches no branch, leaving brightnessMode
            // at 1 and the label as the layout set it; saving would then write 10.
            if (brightness == -1) {
                brightnessMode = 4;
                brightText.setText("Auto");
            } else if (brightness == 10) {
                brightnessMode = 1;
                brightText.setText(brightness + "%");
            } else if (brightness == 50) {
                brightnessMode = 2;
                brightText.setText(brightness + "%");
            } else if (brightness == 100) {
                brightnessMode = 3;
                brightText.setText(brightness + "%");
            }
        }
        // Attached after the prefill, so setting the initial text goes through the field before
        // this listener is in place.
        modeNameEdit.setOnEditorActionListener(new ModeNameEditorListener(this));
    }

    /**
     * 设置点击事件
     *
     * @param view 各个View
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Switch from the read-only name label to the editable field: the text is selected,
            // the soft keyboard is toggled through InputMethodManager, and the label is hidden so
            // the EditText takes its place.
            case R.id.iv_edit:
                modeNameEdit.setSelectAllOnFocus(true);
                modeNameEdit.selectAll();
                editIcon.setImageResource(R.mipmap.ic_edit_select);
                modeNameEdit.setVisibility(View.VISIBLE);
                modeNameEdit.setSelection(modeNameEdit.length());
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                modeNameText.setVisibility(View.GONE);
                break;
            // The Wi-Fi, sync and Bluetooth rows each flip their flag between 1 and 0 and update
            // the icon, the state text and its colour (grey for off, black for on).
            case R.id.layout_wifi:
                if (wifiOn == 1) {
                    wifiOn = 0;
                    wifiIcon.setImageResource(R.mipmap.icon_wifi1);
                    wifiText.setText(R.string.state_off);
                    wifiText.setTextColor(getResources().getColor(R.color.mode_grey));
                } else {
                    wifiOn = 1;
                    wifiIcon.setImageResource(R.mipmap.icon_wifi);
                    wifiText.setText(R.string.state_on);
                    wifiText.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.layout_sync:
                if (syncOn == 1) {
                    syncOn = 0;
                    syncIcon.setImageResource(R.mipmap.ic_mode_sync);
                    syncText.setText(R.string.state_off);
                    syncText.setTextColor(getResources().getColor(R.color.mode_grey));
                } else {
                    syncOn = 1;
                    syncIcon.setImageResource(R.mipmap.ic_mode_sync1);
                    syncText.setText(R.string.state_on);
                    syncText.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            // Brightness cycles 1 → 2 → 3 → 4 → 1; for example, from 100% (step 3) a tap moves to
            // Auto (step 4) and the next tap back to step 1. The icon and text colour are reset on
            // every tap.
            case R.id.layout_bright:
                if (brightnessMode == 1) {
                    brightnessMode = 2;
                    brightText.setText(R.string.bright_50);
                } else if (brightnessMode == 2) {
                    brightnessMode = 3;
                    brightText.setText(R.string.bright_100);
                } else if (brightnessMode == 3) {
                    brightnessMode = 4;
                    brightText.setText(R.string.bright_auto);
                } else if (brightnessMode == 4) {
                    brightnessMode = 1;
                    brightText.setText(R.string.bright_0);
                }
                brightText.setTextColor(getResources().getColor(R.color.black));
                brightIcon.setImageResource(R.mipmap.icon_light);

                break;
            // Lock time cycles the same way: 15 s → 30 s → 1 min → 5 min → back to 15 s.
            case R.id.layout_lock:
                if (lockMode == 1) {
                    lockMode = 2;
                    lockText.setText(R.string.lock_time_half_minute);
                } else if (lockMode == 2) {
                    lockMode = 3;
                    lockText.setText(R.string.lock_time_minute);
                } else if (lockMode == 3) {
                    lockMode = 4;
                    lockText.setText(R.string.lock_time_five_minute);
                } else if (lockMode == 4) {
                    lockMode = 1;
                    lockText.setText(R.string.lock_time_fifteen_seconds);
                }
                lockIcon.setImageResource(R.mipmap.icon_lock);
                break;
            case R.id.layout_bluetooth:
                if (bluetoothOn == 1) {
                    bluetoothOn = 0;
                    bluetoothIcon.setImageResource(R.mipmap.icon_bluetooth1);
                    bluetoothText.setText(R.string.state_off);
                    bluetoothText.setTextColor(getResources().getColor(R.color.mode_grey));
                } else {
                    bluetoothOn = 1;
                    bluetoothIcon.setImageResource(R.mipmap.icon_bluetooth);
                    bluetoothText.setText(R.string.state_on);
                    bluetoothText.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.tv_Useless:
                // Cancel closes the screen without storing anything.
                finish();
                break;
            case R.id.tv_Great:
                saveMode();
                break;
        }
    }

    /**
     * 保存添加的模式数据
     */
    final void saveMode() {
        // Blank name: warn with a toast and keep the screen open, so nothing is stored or posted.
        if (TextUtils.isEmpty(modeNameEdit.getText().toString())) {
            ToastUtil.show(this, getResources().getString(R.string.text_isemple));
        } else {
            ModeEntity modeEntity = new ModeEntity();
            // An edited mode keeps its id, so saving replaces it instead of adding a copy.
            modeEntity.setId(modeData != null ? modeData.getId() : String.valueOf(modeEntity.hashCode()));
            modeEntity.setName(modeNameEdit.getText().toString().trim());
            // Every mode saved from this screen gets type 4, whether it is new or edited.
            modeEntity.setModeType(4);
            modeEntity.setWifiOn(wifiOn == 1 ? true : false);
            modeEntity.setBluetoothOn(bluetoothOn == 1 ? true : false);
            modeEntity.setSyncOn(syncOn == 1 ? true : false);
            // These chains invert the step numbers set in initViews and onClick. A step outside 1
            // to 4 would leave the timeout or brightness unset on the entity.
            if (lockMode == 1) {
                modeEntity.setScreenTimeout(15000);
            } else if (lockMode == 2) {
                modeEntity.setScreenTimeout(30000);
            } else if (lockMode == 3) {
                modeEntity.setScreenTimeout(60000);
            } else if (lockMode == 4) {
                modeEntity.setScreenTimeout(300000);
            }
            if (brightnessMode == 1) {
                modeEntity.setBrightness(10);
            } else if (brightnessMode == 2) {
                modeEntity.setBrightness(50);
            } else if (brightnessMode == 3) {
                modeEntity.setBrightness(100);
            } else if (brightnessMode == 4) {
                modeEntity.setBrightness(-1);
            }
            // Store the entity first, then tell subscribers on the default EventBus that the modes
            // changed.
            modeRepository.addMode(modeEntity);

            ModeChangedEvent event = new ModeChangedEvent();
            EventBus.getDefault().post(event);


            // enterSource only picks the analytics event name and does not change what is saved.
            if (enterSource == 0) {
                Analytics.logEvent("Success_NewMode", null, null);
            } else {
                Analytics.logEvent("Success_EditMode", null, null);
            }
            finish();
        }
    }


}

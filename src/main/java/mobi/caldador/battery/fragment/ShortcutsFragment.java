/*
 * Shows a grid of quick-setting shortcuts (brightness, screen timeout, Bluetooth and ringer), the
 * time since the last full charge, and an ad slot. buildShortcuts reads the current system state
 * into the ordered shortcutMap. updateShortcuts copies that map into shortcutList for the adapter.
 * onShortcutClick changes a setting, edits the matching item's title and pushes the list again.
 * The map is handed to ShortcutReceiver, which is registered in onCreate for state-change
 * broadcasts and unregistered in onDestroy, while EventBus charge events refresh the labels from
 * the stored "last_total_charge_date" preference.
 */
package mobi.caldador.battery.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.caldador.battery.R;
import mobi.caldador.battery.adapter.ShortcutAdapter;
import mobi.caldador.battery.adapter.ShortcutClickListener;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.data.ShortcutCategory;
import mobi.caldador.battery.data.ShortcutItem;
import mobi.caldador.battery.data.ShortcutType;
import mobi.caldador.battery.data.event.BatteryUpdateEvent;
import mobi.caldador.battery.data.event.ChargeFullEvent;
import mobi.caldador.battery.util.DeviceUtils;
import mobi.caldador.battery.util.FormatUtils;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.PrefsUtil;
import mobi.caldador.battery.util.SettingsUtils;
import mobi.caldador.battery.receiver.ShortcutReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShortcutsFragment extends Fragment {
    private RecyclerView recyclerView;
    private List<ShortcutItem> shortcutList;
    /**
     * Keyed by ShortcutType name, and its insertion order from buildShortcuts decides the grid
     * order. The same item objects are copied into shortcutList, so title changes made through the
     * map appear after the next updateShortcuts.
     */
    private LinkedHashMap<String, ShortcutItem> shortcutMap;
    private ShortcutAdapter adapter;
    private ShortcutReceiver shortcutReceiver;
    /**
     * Position in the brightness click cycle 1 → 2 → 3 → 1. buildShortcuts derives it from the
     * current level and mode, and onShortcutClick advances it.
     */
    int brightnessState = 1;
    /**
     * Screen timeout in milliseconds as last read or written. 0 marks a value outside the five
     * known ones, and the next click turns it into 15000.
     */
    int lockscreenTimeout = 60000;
    private TextView lastChargeDateView, hoursView, minutesView, hoursUnitView, minutesUnitView;
    /**
     * Context captured in onCreate and passed to the preference, settings, device and ad helpers.
     */
    private Context activity;
    RelativeLayout adContainer;

    /**
     * Re-reads the stored last-charge time whenever a full-charge event is posted.
     */
    @Subscribe
    public void onEventMainThread(ChargeFullEvent event) {
        refreshLastChargeDate();
    }

    /**
     * Formats the stored last-charge timestamp with FormatUtils.formatDate and rearranges its
     * dash-separated parts into the date label.
     */
    private void refreshLastChargeDate() {
        long lastChargeDate = PrefsUtil.getLong(activity, "last_total_charge_date", 0L);
        // 0 is the default when the preference was never written, so nothing is shown and the
        // label keeps its layout text.
        if (lastChargeDate != 0) {
            String dateString = FormatUtils.formatDate(lastChargeDate);
            String[] dateStringArray = dateString.split("-");
            // Only a four-part result is used: parts a-b-c-d become "a/b c:d". Any other count
            // leaves the label unchanged.
            if (dateStringArray.length == 4) {
                String date = dateStringArray[0] + "/" + dateStringArray[1];
                String day = dateStringArray[2] + ":" + dateStringArray[3];
                lastChargeDateView.setText(date + " " + day);
            }
        }
    }

    /**
     * Battery updates drive only the elapsed-time labels; the charge date changes only on
     * ChargeFullEvent.
     */
    @Subscribe
    public void onEventMainThread(BatteryUpdateEvent event) {
        refreshElapsedTime();
    }

    private void refreshElapsedTime() {
        long lastChargeDate = PrefsUtil.getLong(activity, "last_total_charge_date", 0L);
        if (lastChargeDate != 0) {
            // formatElapsed gets the stored start and the current time. Its result must split on
            // '-' into exactly two parts, hours then minutes, or all four labels keep their
            // previous text.
            String elapsedTime = FormatUtils.formatElapsed(lastChargeDate, System.currentTimeMillis());
            String[] timeArray = elapsedTime.split("-");
            if (timeArray.length == 2) {
                hoursView.setText(timeArray[0]);

                // Unit labels are set only here, so they appear only once a value has been shown.
                hoursUnitView.setText("h");
                minutesView.setText(timeArray[1]);
                minutesUnitView.setText("m");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        activity = getActivity();
        shortcutList = new ArrayList<>();
        shortcutMap = new LinkedHashMap<>();
        adapter = new ShortcutAdapter(getContext(), new ShortcutClickListener() {
            @Override
            public void onShortcutClick(ShortcutItem shortcutItem) {
                ShortcutsFragment.this.onShortcutClick(shortcutItem);
            }
        });
        // Order matters. The receiver is built with the adapter, and buildShortcuts calls
        // shortcutReceiver.setShortcuts, so the receiver must exist before the first build.
        // Registration comes last, so broadcasts arrive with the map already filled.
        shortcutReceiver = new ShortcutReceiver(adapter);
        buildShortcuts();
        registerShortcutReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views here; data is bound in onViewCreated, after these fields are set.
        View view = inflater.inflate(R.layout.dc, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.ht);
        lastChargeDateView = (TextView) view.findViewById(R.id.hw);
        hoursView = (TextView) view.findViewById(R.id.i1);
        minutesView = (TextView) view.findViewById(R.id.hz);
        adContainer = (RelativeLayout) view.findViewById(R.id.hu);
        hoursUnitView = (TextView) view.findViewById(R.id.i0);
        minutesUnitView = (TextView) view.findViewById(R.id.hy);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Four columns, so the four built shortcuts fill one row; horizontal scrolling is turned
        // off for the grid.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // The list is filled before the adapter is attached, so the first layout already has
        // items.
        updateShortcuts(shortcutMap);
        recyclerView.setAdapter(adapter);

        // Both labels are filled once from the preference here, since no EventBus event may arrive
        // for some time.
        refreshElapsedTime();
        refreshLastChargeDate();
        loadAd5();
    }


    /**
     * Requests one banner-style ad into adContainer and shows or hides its CardView parent
     * depending on the outcome.
     */
    private void loadAd5() {
        if (activity != null) {
            String LOAD_AD_ID = "61002";
            // A 320 by 100 slot inside adContainer, loaded now rather than preloaded.
            Ad ad = new Ad.Builder(activity,
                    LOAD_AD_ID)
                    .setParentViewGroup(adContainer)
                    .setWidth(320)
                    .setHight(100)
                    .isPreLoad(false)
                    .build();
            AdAgent.getInstance().loadAd(activity, ad, new OnAdLoadListener() {
                @Override
                public void onLoad(IAd ad) {
                    Logger.log("ShortcutsFragment", "battery_middle_Ad：onLoad");
                    // The CardView is shown only when the container sits directly inside one. The
                    // same check on failure hides it, so a failed load takes no space.
                    if (adContainer.getParent() instanceof CardView) {
                        ((CardView) adContainer.getParent()).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadFailed(AdError err) {
                    Logger.log("ShortcutsFragment", "batteryDetailAd：onLoadFailed");
                    if (adContainer.getParent() instanceof CardView) {
                        ((CardView) adContainer.getParent()).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadInterstitialAd(WrapInterstitialAd interstitialAd) {
                    // ingore
                }
            });
        }
    }


    /**
     * Covers Wi-Fi, Bluetooth, location provider, airplane mode and ringer changes, plus the app's
     * own "battery.MODE_STATE_CHANGED" action. All of them go to the receiver that holds the
     * shortcut map.
     */
    private void registerShortcutReceiver() {
        IntentFilter shortcutFilter = new IntentFilter();
        shortcutFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        shortcutFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        shortcutFilter.addAction("android.location.PROVIDERS_CHANGED");
        shortcutFilter.addAction("android.intent.action.AIRPLANE_MODE");
        shortcutFilter.addAction("android.media.RINGER_MODE_CHANGED");
        shortcutFilter.addAction("battery.MODE_STATE_CHANGED");
        // From API 33 a receiver that also takes the app's own broadcasts must say who may send.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(shortcutReceiver, shortcutFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(shortcutReceiver, shortcutFilter);
        }
    }

    /**
     * Copies the map's values, in insertion order, into shortcutList and hands that list to the
     * adapter. A null or empty map returns early and leaves the last list in place. The same list
     * instance is cleared and reused on every call.
     */
    public void updateShortcuts(LinkedHashMap<String, ShortcutItem> shortcutMap) {
        if (shortcutMap == null || shortcutMap.size() <= 0) {
            return;
        }
        shortcutList.clear();
        for (String key : shortcutMap.keySet()) {
            ShortcutItem shortcutItem = shortcutMap.get(key);
            shortcutList.add(shortcutItem);
        }
        adapter.setItems(shortcutList);
    }

    /**
     * Rebuilds all four items from the current system state, replacing the previous ones, and
     * stores the brightness and timeout steps that onShortcutClick cycles from. It does not touch
     * the adapter, so callers follow it with updateShortcuts.
     */
    public void buildShortcuts() {
        shortcutMap.clear();

        /**
         * brightness
         */
        ShortcutItem brightnessShortcutItem = new ShortcutItem();
        int batteryMode = DeviceUtils.getBrightnessMode(activity);
        int brightness = DeviceUtils.getBrightness(activity);
        // Level bands apply only when the mode is 0; any other mode gets its own title and step 3.
        // For example, level 40 gives step 1, level 130 falls in 103..152 and gives step 2, and
        // level 230 gives step 3.
        if (batteryMode == 0) {
            if (brightness <= 52) {
                brightnessShortcutItem.setTitleRes(R.string.fq);
                brightnessState = 1;
            } else if (brightness > 52 && brightness <= 102) {
                brightnessShortcutItem.setTitleRes(R.string.fr);
                brightnessState = 1;
            } else if (brightness > 102 && brightness <= 152) {
                brightnessShortcutItem.setTitleRes(R.string.fs);
                brightnessState = 2;
            } else if (brightness > 152 && brightness <= 204) {
                brightnessShortcutItem.setTitleRes(R.string.ft);
                brightnessState = 2;
            } else if (brightness > 204) {
                brightnessShortcutItem.setTitleRes(R.string.fp);
                brightnessState = 3;
            }
        } else {
            brightnessShortcutItem.setTitleRes(R.string.c2);
            brightnessState = 3;
        }
        // Icon, category and key are the same for every brightness state; only the title and step
        // vary.
        brightnessShortcutItem.setIconRes(R.mipmap.ai);
        brightnessShortcutItem.setCategory(ShortcutCategory.SHORTCUT);
        brightnessShortcutItem.setKey(ShortcutType.BRIGHTNESS.name());
        shortcutMap.put(ShortcutType.BRIGHTNESS.name(), brightnessShortcutItem);

        /**
         * lockscreen
         */
        ShortcutItem lockScreenShortcutItem = new ShortcutItem();
        int lockScreenTimout = SettingsUtils.getScreenTimeout(activity);
        // Only exact matches count: 15000, 30000, 60000, 300000 and 600000 each keep their value.
        // Anything else, for example 120000, stores 0 and reuses the 300000 title.
        if (lockScreenTimout == 15000) {
            lockscreenTimeout = 15000;
            lockScreenShortcutItem.setTitleRes(R.string.gj);
        } else if (lockScreenTimout == 30000) {
            lockscreenTimeout = 30000;
            lockScreenShortcutItem.setTitleRes(R.string.gl);
        } else if (lockScreenTimout == 60000) {
            lockscreenTimeout = 60000;
            lockScreenShortcutItem.setTitleRes(R.string.gm);
        } else if (lockScreenTimout == 300000) {
            lockscreenTimeout = 300000;
            lockScreenShortcutItem.setTitleRes(R.string.gk);
        } else if (lockScreenTimout == 600000) {
            lockscreenTimeout = 600000;
            lockScreenShortcutItem.setTitleRes(R.string.gn);
        } else {
            lockscreenTimeout = 0;
            lockScreenShortcutItem.setTitleRes(R.string.gk);
        }
        lockScreenShortcutItem.setIconRes(R.mipmap.ao);
        lockScreenShortcutItem.setKey(ShortcutType.LOCKSCREEN.name());
        lockScreenShortcutItem.setCategory(ShortcutCategory.SHORTCUT);
        shortcutMap.put(ShortcutType.LOCKSCREEN.name(), lockScreenShortcutItem);


        /**
         * bluetooth
         */
        ShortcutItem bluetoothShortcutItem = new ShortcutItem();
        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter, the state is treated as turning off, so the off icon and
        // title appear. A state outside these four cases leaves the icon and title unset.
        int bluetoothState = blueAdapter != null ? blueAdapter.getState() : BluetoothAdapter.STATE_TURNING_OFF;
        switch (bluetoothState) {
            case BluetoothAdapter.STATE_OFF:
                bluetoothShortcutItem.setIconRes(R.mipmap.ae);
                bluetoothShortcutItem.setTitleRes(R.string.f3);
                break;
            case BluetoothAdapter.STATE_ON:
                bluetoothShortcutItem.setIconRes(R.mipmap.ad);
                bluetoothShortcutItem.setTitleRes(R.string.f4);
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                bluetoothShortcutItem.setIconRes(R.mipmap.ad);
                bluetoothShortcutItem.setTitleRes(R.string.f4);
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                bluetoothShortcutItem.setIconRes(R.mipmap.ae);
                bluetoothShortcutItem.setTitleRes(R.string.f3);
                break;
        }
        bluetoothShortcutItem.setCategory(ShortcutCategory.SHORTCUT);
        bluetoothShortcutItem.setKey(ShortcutType.BLUETOOTH.name());
        shortcutMap.put(ShortcutType.BLUETOOTH.name(), bluetoothShortcutItem);


        /**
         * sound
         */
        ShortcutItem ringerShortcutItem = new ShortcutItem();
        int ringerMode = SettingsUtils.getRingerMode(activity);
        // A ringer mode other than the three listed leaves the icon and title unset.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                ringerShortcutItem.setIconRes(R.mipmap.c0);
                ringerShortcutItem.setTitleRes(R.string.f1);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                ringerShortcutItem.setIconRes(R.mipmap.c1);
                ringerShortcutItem.setTitleRes(R.string.f2);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                ringerShortcutItem.setIconRes(R.mipmap.by);
                ringerShortcutItem.setTitleRes(R.string.f0);
                break;
        }
        ringerShortcutItem.setCategory(ShortcutCategory.SHORTCUT);
        ringerShortcutItem.setKey(ShortcutType.SOUND.name());
        shortcutMap.put(ShortcutType.SOUND.name(), ringerShortcutItem);

        // Runs after every rebuild, so the receiver is handed the map holding the items just
        // created.
        shortcutReceiver.setShortcuts(shortcutMap);

    }


    @Override
    public void onResume() {
        super.onResume();
        // System settings may have changed while the fragment was hidden, so the state is read
        // again and pushed to the grid.
        buildShortcuts();
        updateShortcuts(shortcutMap);
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate before the fragment is torn down.
        getActivity().unregisterReceiver(shortcutReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Dispatches on the item's key, applies the change to the system, sets the new title in
     * shortcutMap where the new state is known, and republishes the list at the end. Bluetooth and
     * sound titles are not changed here; they change the next time buildShortcuts runs.
     */
    public void onShortcutClick(ShortcutItem shortcutItem) {
        if (shortcutItem.key.equals(ShortcutType.WIFI.name())) {
            Analytics.logEvent("Main_Click_Shortcut", "wifi", null);
            WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            // Sets Wi-Fi to the opposite of its current enabled state.
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            } else {
                wifiManager.setWifiEnabled(false);
            }
        } else if (shortcutItem.key.equals(ShortcutType.FLOW.name())) {
            // Opens the system data roaming settings screen; nothing is changed directly.
            activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));

        } else if (shortcutItem.key.equals(ShortcutType.BRIGHTNESS.name())) {
            Analytics.logEvent("Main_Click_Shortcut", "brightness", null);
            // Step 1 sets level 126, step 2 switches to automatic, and step 3 sets level 51. Both
            // levels fall inside the bands buildShortcuts uses, so 126 reads back as step 2 and 51
            // as step 1 if the system keeps the written value.
            if (brightnessState == 1) {
                brightnessState = 2;
                int value = 126;
                DeviceUtils.setBrightness(activity, value);
                shortcutMap.get(ShortcutType.BRIGHTNESS.name()).setTitleRes(R.string.fs);
            } else if (brightnessState == 2) {
                brightnessState = 3;
                DeviceUtils.setAutoBrightness(activity);
                shortcutMap.get(ShortcutType.BRIGHTNESS.name()).setTitleRes(R.string.c2);
            } else if (brightnessState == 3) {
                brightnessState = 1;
                int value = 51;
                DeviceUtils.setBrightness(activity, value);
                shortcutMap.get(ShortcutType.BRIGHTNESS.name()).setTitleRes(R.string.fq);
            }
        } else if (shortcutItem.key.equals(ShortcutType.LOCKSCREEN.name())) {
            Analytics.logEvent("Main_Click_Shortcut", "lockscreen", null);
            // Cycle 15000 → 30000 → 60000 → 15000. Any other stored value, including 0 or 300000
            // read at build time, becomes 15000 on the next click.
            if (lockscreenTimeout == 15000) {
                lockscreenTimeout = 30000;
                SettingsUtils.setScreenTimeout(activity, 30000);
                shortcutMap.get(ShortcutType.LOCKSCREEN.name()).setTitleRes(R.string.gl);
            } else if (lockscreenTimeout == 30000) {
                lockscreenTimeout = 60000;
                SettingsUtils.setScreenTimeout(activity, 60000);
                shortcutMap.get(ShortcutType.LOCKSCREEN.name()).setTitleRes(R.string.gm);
            } else {
                lockscreenTimeout = 15000;
                SettingsUtils.setScreenTimeout(activity, 15000);
                shortcutMap.get(ShortcutType.LOCKSCREEN.name()).setTitleRes(R.string.gj);
            }
        } else if (shortcutItem.key.equals(ShortcutType.BLUETOOTH.name())) {
            Analytics.logEvent("Main_Click_Shortcut", "bluetooth", null);
            BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
            if (blueAdapter != null) {
                // Off or turning off is enabled, and on or turning on is disabled. With no adapter
                // nothing changes, though the list is still republished.
                switch (blueAdapter.getState()) {
                    case BluetoothAdapter.STATE_OFF:
                        blueAdapter.enable();

                        break;
                    case BluetoothAdapter.STATE_ON:
                        blueAdapter.disable();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        blueAdapter.disable();

                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        blueAdapter.enable();
                        break;
                }
            }
        } else if (shortcutItem.key.equals(ShortcutType.SOUND.name())) {
            Analytics.logEvent("Main_Click_Shortcut", "sound", null);
            AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            //识别当前铃声模式
            int ringerMode = SettingsUtils.getRingerMode(activity);
            // Cycle silent → vibrate → normal volume → silent. From vibrate, the ring stream is
            // set to 40% of its maximum, truncated, with the play-sound flag; for a maximum of 7
            // that is (int) 2.8 = 2.
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_SILENT:
                    mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    mAudioManager.setStreamVolume(AudioManager.STREAM_RING,
                            (int) (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING) * 0.4),
                            AudioManager.FLAG_PLAY_SOUND);

                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);


                    break;
            }
        } else if (shortcutItem.key.equals(ShortcutType.SETUP.name())) {
            Analytics.logEvent("Main_Click_Shortcut", "setup", null);
            // Opens the main system settings screen.
            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivity(settingsIntent);
        }
        // Runs for every key, including one that matched no branch, so any title edited above
        // reaches the adapter.
        updateShortcuts(shortcutMap);
    }
}

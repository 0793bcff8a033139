/*
 * Shortcuts screen combining a device summary with a grid of shortcut items. A ShortcutDataLoader
 * created in onCreate, with this fragment as its listener, loads the items and returns them
 * through onShortcutsLoaded. That method puts an optional ad entry first and hands the list to the
 * adapter. The loader is resumed in onResume and destroyed in onDestroy. RAM, storage and CPU
 * figures are read when the view is created, and three tappable areas each send an analytics event
 * and open a separate booster app or its store page.
 */
package mobi.caldador.battery.fragment.shortcut;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.rendalia.promotelibrary.utils.PromoteUtils;
import mobi.caldador.battery.R;
import mobi.caldador.battery.config.AppConfig;
import mobi.caldador.battery.f.CpuUtil;
import mobi.caldador.battery.f.SizeUtil;
import mobi.caldador.battery.f.StorageUtil;
import org.myteam.analyticssdk.AnalyticsTracker;

/**
 * 快捷功能fragment
 */
public class ShortcutsFragment extends Fragment implements View.OnClickListener,ShortcutDataListener {
    private RecyclerView recyclerView;
    private ShortcutAdapter adapter;
    ShortcutDataSource presenter;
    /**
     * Created at field initialisation, before any view exists, and handed to the adapter in
     * onViewCreated.
     */
    private ShortcutItemListener itemListener = new ShortcutItemClickHandler(this);

    //系统信息
    private TextView ramPercentView;        //内存占用百分比
    private TextView storagePercentView;    //储存空间百分比
    private TextView ramProportionView;     //已用内存/总内存
    private TextView storageProportionView; //剩余储存空间/总储存空间
    private TextView cpuView;               //CPU


    //RecyclerView数据
    private List<ShortcutItem> shortcutItems;

    private RelativeLayout cpuLayout;
    private RelativeLayout ramLayout;
    private RelativeLayout clearLayout;
    private View yellowBoostLayout;

    View adView;

    public ShortcutsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ShortcutDataLoader(getActivity(),this);
        shortcutItems = new ArrayList<>();

        // Loading starts here, before the view and the adapter are created in onViewCreated.
        presenter.loadShortcuts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shortcuts, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //RecycleView
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        //系统
        cpuView = (TextView) view.findViewById(R.id.tv_cpu);
        ramPercentView = (TextView) view.findViewById(R.id.tv_ram);
        ramProportionView = (TextView) view.findViewById(R.id.tv_ramProportion);
        storagePercentView = (TextView) view.findViewById(R.id.tv_storage);
        storageProportionView = (TextView) view.findViewById(R.id.tv_storageProportion);

        //快捷方式
        cpuLayout = (RelativeLayout) view.findViewById(R.id.layout_cpu);
        ramLayout = (RelativeLayout) view.findViewById(R.id.layout_ram);
        clearLayout = (RelativeLayout) view.findViewById(R.id.layout_clear);
        yellowBoostLayout = view.findViewById(R.id.layout_yelow_boost);

        // The booster area is shown only when the app config's show flag for it is set; otherwise
        // it is hidden with GONE, taking no layout space.
        if (!AppConfig.getConfig(getContext()).getIfShow().isYellowBooster()) {
            yellowBoostLayout.setVisibility(View.GONE);
        } else {
            yellowBoostLayout.setVisibility(View.VISIBLE);
        }


        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Four grid items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);

        adapter = new ShortcutAdapter(getActivity(), itemListener);
        recyclerView.setAdapter(adapter);

        //注册快捷方式Click事件
        cpuLayout.setOnClickListener(this);
        ramLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);

        //刷新显示系统信息
        refreshStats();
    }

    /**
     * Reads RAM, CPU temperature and storage figures and writes them into the summary views. It is
     * called from onViewCreated, so the figures are read once per view creation.
     */
    private void refreshStats(){

        //内存
        long RamAvail = SizeUtil.getAvailableRam(getActivity());
        long RamTotal = SizeUtil.getTotalRam();
        // Used RAM is total minus available; for example 4 GB total with 1.5 GB available gives
        // 2.5 GB used.
        long RamUsed = RamTotal - RamAvail;

        String RamTotalString = SizeUtil.formatSize(RamTotal,true,false);
        String RamUsedString = SizeUtil.formatSize(RamUsed,false,false);

        //CPU
        int cpuTem = CpuUtil.getCpuTemperature();

        //储存空间
        long totalspace = 0;
        long freespace = 0;
        // Total and free space are summed over every path StorageUtil reports, so the figures
        // cover all listed volumes together. With no paths both stay zero.
        for (String path : StorageUtil.getStoragePaths()) {
            long curTotal = SizeUtil.getTotalSpace(path);
            long curFree = SizeUtil.getFreeSpace(path);
            totalspace += curTotal;
            freespace += curFree;
        }

        String totalSpaceString = SizeUtil.formatSize(totalspace,true,true);
        String freeSpaceString = SizeUtil.formatSize(freespace,false,true);


        cpuView.setText(String.valueOf(cpuTem));
        ramProportionView.setText(RamUsedString + "/" + RamTotalString);
        storageProportionView.setText(freeSpaceString + "/" + totalSpaceString);

        try {
            // The storage figure is the free share and the RAM figure the used share, each times
            // 100 and truncated by intValue; for example 2.5 of 4 GB used gives 62.5, shown as 62.
            // A zero total makes the double division yield NaN or Infinity, which the BigDecimal
            // constructor rejects with NumberFormatException.
            BigDecimal storage = new BigDecimal((double) freespace / (double) totalspace * 100);
            BigDecimal mem = new BigDecimal((double) RamUsed / (double) RamTotal * 100);

            ramPercentView.setText(String.valueOf(mem.intValue()));
            storagePercentView.setText(String.valueOf(storage.intValue()));
        } catch (Exception e) {
            // Any failure sets both percentages to 0, even if only one of the totals was zero.
            BigDecimal storage = new BigDecimal(0);
            BigDecimal mem = new BigDecimal(0);
            ramPercentView.setText(String.valueOf(mem.intValue()));
            storagePercentView.setText(String.valueOf(storage.intValue()));
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // A new ad request is made on every start; loadAd3 itself skips the request when no
        // activity is attached.
        loadAd3();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        presenter.destroy();
    }

    @Override
    public void onShortcutsLoaded(LinkedHashMap<String, ShortcutItem> items) {
        // A null or empty result is ignored, leaving the previous list and adapter content in
        // place. Otherwise the same list instance is cleared and refilled on each load.
        if(items != null && items.size() > 0){
            shortcutItems.clear();
            // When an ad view is available it becomes the first grid entry; for example three
            // loaded items plus an ad yield four entries, with the ad at position 0.
            if (adView != null) {
                ShortcutItem adItem = new ShortcutItem();
                adItem.setType(ShortcutItemType.AD);
                adItem.setView(adView);
                shortcutItems.add(adItem);
            }

            // LinkedHashMap iteration keeps the loader's insertion order in the grid.
            for(String key :items.keySet()){
                ShortcutItem item = items.get(key);
                shortcutItems.add(item);
            }

            adapter.setItems(shortcutItems);
        }
    }

    final void loadAd3(){
        if (getActivity() != null) {
            Ad ad = new Ad.Builder(getActivity(), "60004").setWidth(30)
                    .setHight(30)
                    .isPreLoad(false)
                    .build();
            AdAgent.getInstance().loadAd(getActivity(), ad, new ShortcutAdListener(this));

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_cpu:

                openBoosterApp();

                // The null is cast to Long so the call resolves to the overload taking a Long
                // value. Each tap area sends the same event name with its own label.
                AnalyticsTracker.sendEvent("Click_YellowBooster", "cpu", (Long) null);

                break;
            case R.id.layout_ram:
                //other Ram
                openBoosterApp();

                AnalyticsTracker.sendEvent("Click_YellowBooster", "ram", (Long) null);

                break;

            case R.id.layout_clear:
                openBoosterApp();
                AnalyticsTracker.sendEvent("Click_YellowBooster", "clear", (Long) null);
                break;

            default:
                break;
        }
    }

    private void openBoosterApp() {
        String packageName = "mobi.caldador.booster";

        boolean isInstalled = PromoteUtils.isAppInstalled(getActivity(), packageName);
        if (isInstalled) {
            // If the booster is installed, it is opened through its launcher intent; otherwise a
            // view intent for its store listing page is started.
            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(
                    packageName));
        } else {
            // 结果未使用，无论是否联网都打开应用商店
            PromoteUtils.isNetworkConnected(getActivity());
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            getActivity().startActivity(i);
        }
    }

}

/*
 * Builds the super power list on the calling thread from RecordPresenterImpl.runningApps, wrapping
 * each entry in an AppItem that starts checked. It then gives the list and its size to the view.
 * stop has nothing to release.
 */
package mobi.caldador.battery.activity.superpower;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.activity.record.RecordPresenterImpl;
import mobi.caldador.battery.data.bean.PowerRecordItem;

/**
 * Lists the running apps the user may stop, each checked at first.
 */
public class SuperPowerPresenterImpl implements SuperPowerPresenter {

    private final Context context;
    private final SuperPowerView view;

    public SuperPowerPresenterImpl(Context context, SuperPowerView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
        List<AppItem> items = new ArrayList<>();
        for (PowerRecordItem app : RecordPresenterImpl.runningApps(context)) {
            items.add(new AppItem(app.getPackageName(), app.getName(), app.getIcon()));
        }
        view.setAppItems(items);
        // The count is the full list size, not the number of checked items, though every item
        // starts checked.
        view.setRunAppCount(items.size());
    }

    @Override
    public void stop() {
    }
}

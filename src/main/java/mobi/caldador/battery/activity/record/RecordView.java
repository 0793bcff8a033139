/*
 * Screen callbacks the record presenter makes on the main thread after each load: clear the graph,
 * show the records or a message, list the apps, then end the loading state.
 */
package mobi.caldador.battery.activity.record;

import java.util.List;

import mobi.caldador.battery.data.bean.BatteryRecord;
import mobi.caldador.battery.data.bean.PowerRecordItem;

/**
 * The power record screen as its presenter sees it.
 */
public interface RecordView {

    void showMessage(String message);

    void showRecordList(List<PowerRecordItem> itemList);

    void showGraphData(List<BatteryRecord> recordList);

    void clearGraph();

    void showLoading(boolean show);
}

/*
 * Sorts battery records by ascending getIndex(), so index 2 comes before index 5; the
 * constructor's view argument is ignored.
 */
package mobi.caldador.battery.widget;

import java.util.Comparator;

import mobi.caldador.battery.data.bean.BatteryRecord;

/**
 * Orders records by their slot index.
 */
class RecordComparator implements Comparator<BatteryRecord> {

    RecordComparator(LineGraphView view) {
    }

    @Override
    public int compare(BatteryRecord a, BatteryRecord b) {
        return a.getIndex() - b.getIndex();
    }
}

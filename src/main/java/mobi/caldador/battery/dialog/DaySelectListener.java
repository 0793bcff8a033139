/*
 * Callback through which DayPickerDialog reports the chosen day count.
 */
package mobi.caldador.battery.dialog;

public interface DaySelectListener {
    /** day is one-based: 1 is today alone, 3 the last three days. */
    void onDaySelected(int day);
}

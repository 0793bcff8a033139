/*
 * Runnable that writes an hour and a minute, fixed when it is built, into the remainder view's
 * hour and minute text fields.
 */
package mobi.caldador.battery.widget;

/**
 * Writes hours and minutes into the remainder view's two fields.
 */
class UpdateTimeTask implements Runnable {

    private final PowerGaugeRemainderView view;
    private final int hour;
    private final int minute;

    UpdateTimeTask(PowerGaugeRemainderView view, int hour, int minute) {
        this.view = view;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public void run() {
        // No padding is added: a minute of 5 shows as "5", not "05".
        view.hourView.setText(String.valueOf(hour));
        view.minuteView.setText(String.valueOf(minute));
    }
}

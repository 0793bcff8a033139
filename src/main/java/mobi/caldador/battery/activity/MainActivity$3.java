/*
 * Screen listener that sets MainActivity.firstResume on both screen-on and screen-off events, so
 * the next onResume logs "Main_Activity_Show" again.
 */
package mobi.caldador.battery.activity;

import mobi.caldador.battery.receiver.ScreenListener;

class MainActivity$3 implements ScreenListener {
    final /* synthetic */ MainActivity this$0;

    MainActivity$3(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public void onScreenOn() {
        this.this$0.firstResume = true;
    }

    public void onScreenOff() {
        this.this$0.firstResume = true;
    }
}

/*
 * Listener whose a(View) method sends the "SideBar_Show_Times" analytics event with an empty
 * label; its other three methods have empty bodies.
 */
package mobi.caldador.battery.activity;

import android.support.v4.widget.x;
import android.view.View;

import mobi.caldador.battery.b.Analytics;

class MainActivity$4 implements x {
    final /* synthetic */ MainActivity this$0;

    MainActivity$4(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public void a(int i) {
    }

    public void a(View view, float v) {
    }

    public void a(View view) {
        Analytics.sendEvent("SideBar_Show_Times", "", null);
    }

    public void b(View view) {
    }
}

/*
 * Dialog click listener that does not request the permission at once. It posts MainActivity$6$1 on
 * the activity's handler with a 1000 ms delay.
 */
package mobi.caldador.battery.activity;

import android.content.DialogInterface;

class MainActivity$6 implements DialogInterface.OnClickListener {
    final /* synthetic */ MainActivity this$0;

    MainActivity$6(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.this$0.handler.postDelayed(new MainActivity$6$1(this), 1000);
    }
}

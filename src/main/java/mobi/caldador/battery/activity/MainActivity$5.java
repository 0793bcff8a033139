/*
 * Dialog click listener with an empty onClick, so pressing its button only closes the dialog.
 */
package mobi.caldador.battery.activity;

import android.content.DialogInterface;

class MainActivity$5 implements DialogInterface.OnClickListener {
    final /* synthetic */ MainActivity this$0;

    MainActivity$5(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

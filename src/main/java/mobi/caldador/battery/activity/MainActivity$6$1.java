/*
 * Runnable that requests the permission through PermissionHelper and then shows MainActivity's
 * floating window. It does both only while the activity is not finishing and
 * PermissionHelper.canRequest allows it.
 */
package mobi.caldador.battery.activity;

import com.max.maxlibrary.PermissionHelper;

class MainActivity$6$1 implements Runnable {
    final /* synthetic */ MainActivity$6 this$1;

    MainActivity$6$1(MainActivity$6 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        if (!this.this$1.this$0.isFinishing() && PermissionHelper.canRequest(this.this$1.this$0)) {
            PermissionHelper.request(this.this$1.this$0);
            this.this$1.this$0.showFloatingWindow();
        }
    }
}

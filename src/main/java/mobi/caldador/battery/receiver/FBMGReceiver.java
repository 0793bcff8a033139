/*
 * Forwards every received broadcast to ActionReporter under one fixed event name, tagged with the
 * action's last dotted segment and a zero value.
 */
package mobi.caldador.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.ActionReporter;

public class FBMGReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // For an action like a.b.DONE the label is DONE; with no dot, lastIndexOf gives -1 and the
        // whole action is kept.
        String action = intent.getAction();
        // report only the last segment of the action name
        ActionReporter.report("FBMGReceiverEvent", action.substring(action.lastIndexOf(".") + 1), (long) 0, null);
    }
}

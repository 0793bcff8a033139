package mobi.caldador.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.caldador.battery.activity.SettingActivity;

public class StartFastChargeSettingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent it;
        try {
            it = new Intent(context, SettingActivity.class);
            // A receiver context is not an activity, so NEW_TASK is needed to start one from here.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

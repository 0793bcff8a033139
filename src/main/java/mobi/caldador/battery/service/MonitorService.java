package mobi.caldador.battery.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.dal.dao.BatteryStore;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.data.event.BatteryChangedEvent;
import mobi.caldador.battery.data.event.BatteryLowEvent;
import mobi.caldador.battery.data.event.BatteryOkayEvent;
import mobi.caldador.battery.data.event.ChargeFullEvent;
import mobi.caldador.battery.data.event.BatteryUpdateEvent;
import mobi.caldador.battery.util.PrefsUtil;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.manager.notification.BatteryNotifier;
import mobi.caldador.battery.manager.SmartModeManager;

/**
 * Keeps one battery, power and screen receiver registered while running. Its broadcasts become app
 * events, notifier updates and smart mode calls.
 */
public class MonitorService extends Service {

    /**
     * Static, so the register-once check holds across service instances; it is cleared only in
     * onDestroy.
     */
    private static volatile boolean registered = false;
    private final BroadcastReceiver batteryReceiver = new MonitorReceiver(this);
    private BatteryNotifier batteryNotifier;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registered) {
            unregisterReceiver(batteryReceiver);
            registered = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Creates the SmartModeManager singleton before any broadcast reaches it.
        SmartModeManager.getInstance();
        batteryNotifier = BatteryNotifier.getInstance();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("MonitorService","MonitorService 启动");
        // Checked again inside the lock so concurrent starts register only once. START_STICKY asks
        // the system to recreate the service after it is killed.
        if (!registered) {
            //防止多次注册
            synchronized (MonitorService.class) {
                if (registered) {
                    return Service.START_STICKY;
                }
                Logger.log("MonitorService","MonitorService 注册电量广播");
                final IntentFilter filter = new IntentFilter();
                //电量改变
                filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                //电量过低
                filter.addAction(Intent.ACTION_BATTERY_LOW);
                //电量恢复正常
                filter.addAction(Intent.ACTION_BATTERY_OKAY);
                // 充电断开
                filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                //充电连接
                filter.addAction(Intent.ACTION_POWER_CONNECTED);
                //亮屏
                filter.addAction(Intent.ACTION_SCREEN_ON);

                // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last battery
                // intent. Handling it at once fills MyApp's battery info before the first
                // broadcast arrives.
                final Intent batteryStatus = registerReceiver(batteryReceiver, filter);
                handleBatteryIntent(getApplicationContext(), batteryStatus);

                registered = true;
            }
        }

        return Service.START_STICKY;
    }



    /**
     * 处理电量广播
     */
    final void handleBatteryIntent(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Only BATTERY_CHANGED updates MyApp's stored info; LOW and OKAY build an info just for
        // their own event.
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            BatteryInfo info = new BatteryInfo(intent);
            MyApp.setBatteryInfo(info);
            new BatteryStore().save(info.toEntity());
            BatteryChangedEvent event = new BatteryChangedEvent(info);
            EventBus.getDefault().post(event);
            //发送电量数据更新事件
            BatteryUpdateEvent batteryUpdateEvent = new BatteryUpdateEvent();
            EventBus.getDefault().post(batteryUpdateEvent);
            SmartModeManager.getInstance().onBatteryChanged(info);
            batteryNotifier.update(info);
            Logger.log("MonitorService","MonitorService 电量改变(ACTION_BATTERY_CHANGED)");
        } else if (Intent.ACTION_BATTERY_LOW.equals(intent.getAction())) {
            Logger.log("MonitorService","MonitorService 电量过低(ACTION_BATTERY_LOW)");
            //电量过低
            BatteryInfo info = new BatteryInfo(intent);
            BatteryLowEvent event = new BatteryLowEvent(info);
            EventBus.getDefault().post(event);
        } else if (Intent.ACTION_BATTERY_OKAY.equals(intent.getAction())) {
            Logger.log("MonitorService","MonitorService 电量正常(ACTION_BATTERY_OKAY)");
            //电量恢复正常
            BatteryInfo info = new BatteryInfo(intent);
            BatteryOkayEvent event = new BatteryOkayEvent(info);
            EventBus.getDefault().post(event);
        }
        //充电断开
        else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
            batteryNotifier.onPowerDisconnected();
            // 记录充电满状态事件

            BatteryInfo batteryInfo = MyApp.getBatteryInfo();

            // A disconnect at level 85 or above counts as a full charge: its time is saved under
            // last_total_charge_date and a ChargeFullEvent is posted. The level comes from the
            // last BATTERY_CHANGED, not from the disconnect intent.
            if (batteryInfo.getLevel() >= 85) {
                PrefsUtil.putLong(context, "last_total_charge_date", System.currentTimeMillis());

                ChargeFullEvent event = new ChargeFullEvent();

                EventBus.getDefault().post(event);

            }
        }
        //充电连接
        else if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            batteryNotifier.onPowerConnected();
        }

        //亮屏
        else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            SmartModeManager.getInstance().onScreenOn();
            batteryNotifier.onScreenOn();
        }
    }
}

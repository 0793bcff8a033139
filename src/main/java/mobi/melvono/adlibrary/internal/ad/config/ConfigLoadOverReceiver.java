/*
 * Handles a config-load broadcast by scheduling the next config load through
 * AdAgent.scheduleLoadConfig, at most once per five minutes. The time of the last scheduling is
 * kept in shared preferences as a decimal string. It is read before each call and rewritten after
 * it.
 */
package mobi.melvono.adlibrary.internal.ad.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.utils.MyLog;
import mobi.melvono.adlibrary.internal.utils.SharePUtil;

public class ConfigLoadOverReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MyLog.d(MyLog.TAG, "ConfigLoadOverReceiver onReceive");
        if (intent != null) {
            // The float extra is truncated to whole milliseconds. When absent it is 0, which is
            // below five minutes and becomes one hour: 120000 turns into 3600000, while 600000 is
            // kept.
            long delayTime =(long) intent.getFloatExtra("intervalTime", 0);
            boolean isAuLoad = intent.getBooleanExtra("isAuLoad", true);
            String configUrl = intent.getStringExtra("configUrl");
            // A missing code extra is passed on as 404.
            int errorCode = intent.getIntExtra("code", 404);
            long defaultValue = 60 * 60 * 1000;
            long fiveMinute = 5 * 60 * 1000;
            if (delayTime < fiveMinute) {
                delayTime = defaultValue;
            }
            if (configUrl != null) {
                MyLog.d(MyLog.TAG, "delay time is " + delayTime);
                // The stored time defaults to "0", so the first broadcast always schedules. One
                // arriving 200000 ms after the last stored time is skipped, because 200000 is less
                // than 300000.
                long currentTime = System.currentTimeMillis();
                //获取成功时间间隔大于五分钟，如果小于就不轮训
                if (currentTime - Long.parseLong(SharePUtil.getString(context, "is_true_five_minute", String.valueOf(0))) >= fiveMinute) {
                    MyLog.d(MyLog.TAG, "currentTime "+currentTime);
                    MyLog.d(MyLog.TAG, "SP Time  "+ Long.parseLong(SharePUtil.getString(context, "is_true_five_minute", String.valueOf(0))));
                    MyLog.d(MyLog.TAG, "相减差值  "+ String.valueOf(currentTime - Long.parseLong(SharePUtil.getString(context, "is_true_five_minute", String.valueOf(0)))));
                    AdAgent.scheduleLoadConfig(delayTime, isAuLoad, configUrl, errorCode);
                    SharePUtil.putString(context, "is_true_five_minute", String.valueOf(currentTime));
                    MyLog.d(MyLog.TAG, "存的时间 "+String.valueOf(currentTime));
                }
            }
        }
    }
}

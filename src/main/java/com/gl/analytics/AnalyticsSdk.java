/*
 * Static entry point that starts crash reporting and attribution when their keys are given, then
 * packs server settings into JSON and passes them to StatService.k. The send methods later build
 * Event objects, serialize them with the shared Gson and pass them on the same way. init must run
 * first, since the send methods read the context and version code it stores. Failures while
 * sending are logged and swallowed rather than thrown to the caller.
 */
package com.gl.analytics;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.bugly.crashreport.CrashReport;

import mobi.anasutil.anay.lite.StatService;

@ClassTag(value = "AnalyticsSdk")
public class AnalyticsSdk {
    /**
     * Shared serializer whose field names come from JsonKey.NAMING, so every payload here uses
     * that naming.
     */
    public static Gson gson = new GsonBuilder().setFieldNamingStrategy(JsonKey.NAMING).create();
    private static Context context;
    private static int versionCode;

    public static void init(Context ctx, InitConfig config) {
        // The finally block logs the total time even when a step throws.
        long startTime = System.currentTimeMillis();
        try {
            Logger.setTag("StatTag");
            context = ctx.getApplicationContext();
            // The same device id becomes the user id for both crash reporting and attribution.
            String uid = DeviceUtils.getDeviceId(context);
            versionCode = DeviceUtils.getVersionCode(context);
            AppContextHolder.setAppContext(context);
            // Crash reporting starts only when a non-empty app id is supplied.
            if (config.crashAppId != null && config.crashAppId.length() > 0) {
                long t1 = System.currentTimeMillis();
                CrashReport.initCrashReport(context, config.crashAppId, config.crashDebug);
                CrashReport.setUserId(uid);
                Logger.info("CrashReport init used:" + (System.currentTimeMillis() - t1) + "ms");
            }
            // Tracking starts only for a non-empty key; the cast needs the application context to
            // be an Application.
            if (config.appsFlyerKey != null && config.appsFlyerKey.length() > 0) {
                long t1 = System.currentTimeMillis();
                AppsFlyerLib.getInstance().setAppUserId(uid);
                AppsFlyerLib.getInstance().setCustomerUserId(uid);
                AppsFlyerLib.getInstance().setCollectAndroidID(true);
                AppsFlyerLib.getInstance().setCollectIMEI(true);
                AppsFlyerLib.getInstance().setCollectFingerPrint(true);
                AppsFlyerLib.getInstance().startTracking((Application) context.getApplicationContext(), config.appsFlyerKey);
                Logger.info("AppsFlyerLib init used:" + (System.currentTimeMillis() - t1) + "ms");
            }
            long t1 = System.currentTimeMillis();
            // Copies the connection settings from config into one ServerConfig so they travel as a
            // single JSON string.
            ServerConfig serverConfig = new ServerConfig();
            serverConfig.setBaseUrl(config.baseUrl);
            serverConfig.setChannel(config.channel);
            serverConfig.setAppId(config.appId);
            serverConfig.setRegion(config.region);
            serverConfig.setTrackingId(config.trackingId);
            serverConfig.setSource(config.source);
            serverConfig.setAppKey(config.appKey);
            StatService.k(context, "anay_action_stat_init", gson.toJson(serverConfig));
            Logger.info("Analytics init used:" + (System.currentTimeMillis() - t1) + "ms");
        } finally {
            Logger.info("init used:" + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

    /**
     * Checks category and label (not action), drops negative counts and wraps the serialized event
     * with its count; a count of zero still passes.
     */
    public static void sendCountableEvent(String cat, String act, String lab, String val, int count) {
        try {
            Logger.info("sendCountableEvent cat:" + cat + " act:" + act + " lab:" + lab + " val:" + val + " count:" + count);
            if (!isValid(cat, lab) || count < 0) {
                return;
            }
            Event event = new Event();
            event.setCategory(cat);
            event.setAction(act);
            event.setLabel(lab);
            event.setValue(val);
            // No timestamp is set here, unlike sendEvent.
            event.setVersion(versionCode);

            CountableEvent countableEvent = new CountableEvent();
            // The key is the event's own JSON, so the outer payload carries a nested JSON string
            // beside the count.
            countableEvent.key = gson.toJson(event);
            countableEvent.count = count;
            StatService.k(context, "anay_event_task_events", gson.toJson(countableEvent));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("sendCountableEvent exception");
        }
    }

    /**
     * Needs a non-empty category and action; label, value, extra and event id may be null.
     */
    public static void sendEvent(String category, String action, String label, String value, String extra, String eventId) {
        try {
            Logger.info("sendEvent cat:" + category + " act:" + action + " lab:" + label + " val:" + value + " extra:" + extra + " eid:" + eventId);
            if (!isValid(category, action)) {
                return;
            }
            Event event = new Event();
            event.setCategory(category);
            event.setAction(action);
            event.setLabel(label);
            event.setValue(value);
            event.setExtra(extra);
            event.setEventId(eventId);
            // Timestamp is taken at send time.
            event.setTimestamp(System.currentTimeMillis());
            event.setVersion(versionCode);
            StatService.k(context, "anay_event_task_events", gson.toJson(event));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("sendEvent exception");
        }
    }

    public static void setDebugMode(boolean debugMode) {
        Logger.info("setDebugMode:" + debugMode);
        // Assigns the static field k on StatService.
        StatService.k = debugMode;
    }

    /**
     * True only when both strings are non-null and non-empty; for example ("ad", "") fails.
     */
    private static boolean isValid(String cat, String lab) {
        return cat != null && cat.length() > 0 && lab != null && lab.length() > 0;
    }
}

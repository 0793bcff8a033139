package mobi.caldador.battery.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.util.List;

import mobi.caldador.battery.activity.PowerOptimizationActivity;
import mobi.caldador.battery.data.event.AppKillEvent;
import mobi.caldador.battery.util.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Accessibility service that, while serviceActive is set, clicks the force-stop button on a
 * Settings app-details screen and then the confirm button on the dialog that follows. Events from
 * any package other than Settings or this app are ignored.
 */
public class AppKillService extends AccessibilityService {
    /**
     * app详情页强制结束按钮id
     */
    private static final String[] forceStopViewIds = {
            "com.android.settings:id/force_stop_button"
    };
    /**
     * app详情页强制结束按钮text
     */
    private static final String[] forceStopTexts = {
            "\u7ed3\u675f\u8fd0\u884c",
            "\u5f3a\u884c\u505c\u6b62",
            "\u5f3a\u5236\u505c\u6b62",
            "\u0641\u0631\u0636 \u0627\u0644\u0625\u064a\u0642\u0627\u0641",
            "Beenden erzwingen",
            "Forzar detenci\u00f3n",
            "Forcer l'arr\u00eat",
            "Termina",
            "\u5f37\u5236\u505c\u6b62",
            "For\u00e7ar parada",
            "Durmaya zorla",
            "FORCE STOP",
    };
    /**
     * 确定控件的先判断id，再判断标题 （{@link android.R.string#ok}）
     */
    private static final int[] okResIds = new int[]{
            android.R.string.ok
    };
    /**
     * 确定控件的先判断id，再判断标题 按钮id（empty）
     */
    private static final String[] emptyStrings = {};

    /**
     * 强制结束按钮的资源id（empty）
     */
    private static final int[] emptyInts = {};
    /**
     * 强制结束按钮text（empty）
     */
    private static final String[] emptyLabels = new String[emptyInts.length];
    /**
     * 确定控件的先判断id，再判断标题 按钮text
     */
    private static final String[] okLabels = new String[okResIds.length];
    /**
     * 确定控件的先判断id，再判断标题 按钮text
     */
    private static final String[] affirmativeTexts = {
            "\u662f",
            "ok",
            "\u786e\u5b9a",
            "\u0645\u0648\u0627\u0641\u0642",
            "Aceptar",
            "Oke",
            "Tamam",
            "yes",
            "\u041e\u041a",
            "\u0414\u0430",
            "\u0412\u043e \u0440\u0435\u0434",
            "\u0398\u0136",
            "\u200f\u0646\u0639\u0645",
            "Ja",
            "S\u00ed",
            "Oui",
            "Ya",
            "Si",
            "\u306f\u3044",
            "Sim",
            "Evet",
            "\uc608",
            "\u1799\u179b\u17cb\u1796\u17d2\u179a\u1798",
            "\u101c\u102f\u1015\u103a\u1019\u100a\u103a",
            "\u0e43\u0e0a\u0e48",
            "\u0d94\u0dc0\u0dca",
            "\u0cb9\u0ccc\u0ca6\u0cc1",
            "B\u0259li",
            "Da",
            "Ano",
            "Bai",
            "J\u00e1",
            "Ndiyo",
            "\u200f\u0628\u06d5\u06b5\u06ce",
            "J\u0101",
            "Taip",
            "Igen",
            "Ha",
            "Tak",
            "\u00c1no",
            "Kyll\u00e4",
            "C\u00f3",
            "\u039d\u03b1\u03b9",
            "\u0418\u04d9",
            "\u0422\u0430\u043a",
            "\u10d3\u10d8\u10d0\u10ee",
            "\u0531\u0575\u0578",
            "\u200f\u0628\u0644\u0647",
            "\u12a0\u12ce",
            "\u0920\u0940\u0915 \u091b",
            "\u0939\u094b\u092f",
            "\u0939\u094b",
            "\u0939\u093e\u0901",
            "\u09b9\u09cd\u09af\u09be\u0981",
            "\u0a39\u0a3e\u0a02",
            "\u0ab9\u0abe",
            "\u0b86\u0bae\u0bcd",
            "Oldu",
            "Onartu",
            "\u10d9\u10d0\u10e0\u10d2\u10d8"
    };
    /**
     * Static and volatile: set from outside through setServiceActive and read on the event thread.
     * While false, events are ignored and a running click loop stops.
     */
    private static volatile boolean serviceActive = false;
    private boolean viewIdSupported;
    private String logTag = "ConfigChangeBroadCastReceiver";
    private boolean flag = false;
    private boolean hasSettingsLabel;

    @Override
    public void onCreate() {
        // findAccessibilityNodeInfosByViewId needs API 18; below that clickByViewId returns -4
        // without searching.
        viewIdSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        //系统设置中是否能取到强制停止的文字
        hasSettingsLabel = getForceStopLabel() != null;
    }

    @TargetApi(16)
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Logger.debug("AppKillService", "Acc event");
        if (serviceActive) {
            AccessibilityNodeInfo node = event.getSource();

            if (node == null) {
                return;
            }

            if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                //  no processing of non-state-change event
                return;
            }

            CharSequence packageName = event.getPackageName();
            if (packageName == null) {
                return;
            }

            //  we assume the following sequence

            //  0. if it is settings, only process those that we are sure
            //  1. when app detailed info screen shows, we shall check for "Force stop"
            //  2. "Force stop" would trigger a confirm dialog that we must click OK or equivalence
            //  3. finish and done
            if (!packageName.equals("com.android.settings") && !packageName.equals(getPackageName())) {
                //  if it not from settings or app itself, ignore
                Logger.debug("AppKillService", "State: packageName!=settings package: " + event.getPackageName());

                return;
            }

            //  packageName == settings
            //  process only those are known for sure
            CharSequence className = event.getClassName();
            if (className == null) {
                //  unable to process
                return;
            }
            String name = className.toString();
            Logger.debug("AppKillService","ACCES event class:" +  name);

            //case 1
            if (name.endsWith("InstalledAppDetailsTop") || ("com.android.settings.applications.InstalledAppDetailsActivity".equals(name))) {
                int res = clickByViewId(node, forceStopViewIds);

                if (res != 1 && hasSettingsLabel) {
                    //对于id无效的，保险起见
                    res = Math.max(res, clickByText(node, new String[]{getForceStopLabel()}));
                }
                if (res != 1) {
                    loadStrings(emptyInts, emptyLabels);
                    res = Math.max(res, clickByText(node, emptyLabels));
                }
                //对于ui text无效的，保险起见
                if (res != 1) {
                    res = Math.max(res, clickByText(node, forceStopTexts));
                }

                // An event is posted here only if every attempt failed.
                if (res != 1) {
                    //failure
                    postAppDetailsEvent(name);
                }
            }//case 2
            else if (name.endsWith("AlertDialog")) {
                //  click OK
                //  order
                // viewid, ok id, yes+ok
                int res = clickByViewId(node, emptyStrings);

                // Dialog: view ids first (emptyStrings), then the system's localized OK label,
                // then the fixed affirmative list. The event below is posted whatever the click
                // result.
                if (res != 1) {
                    loadStrings(okResIds, okLabels);
                    res = Math.max(res, clickByText(node, okLabels));
                }

                if (res != 1) {
                    res = Math.max(res, clickByText(node, affirmativeTexts));
                }

                //  post force stop events from here
                postAppDetailsEvent(name);
            }

        }
    }

    /**
     * post event with the window class name
     *
     * @param name class name
     */
    @TargetApi(16)
    private void postAppDetailsEvent(String name) {
        AppKillEvent event = new AppKillEvent(name);
        EventBus.getDefault().post(event);
    }

    private String getForceStopLabel() {
        String label = null;
        try {
            // Reads the label from the Settings package's own resources so it matches the device
            // language. Any failure, including a missing resource id, returns null.
            Context context = createPackageContext("com.android.settings", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            label = context.getString(context.getResources().getIdentifier("force_stop", "string", "com.android.settings"));
        } catch (Exception ignored) {
        }

        return label;
    }

    /**
     * click all
     *
     * @param nodes node list
     * @return result
     */
    @TargetApi(16)
    private int performClicks(List<AccessibilityNodeInfo> nodes) {
        // Result codes, where higher is better: 1 clicked, 0 stopped because the service went
        // inactive, -1 click refused, -2 only disabled matches, -3 nothing found, -4 view ids
        // unsupported. Callers combine attempts with Math.max.
        int result = -3;
        if (nodes != null && !nodes.isEmpty()) {
            for (int i = 0; i < nodes.size(); ++i) {
                AccessibilityNodeInfo node = nodes.get(i);
                if (null != node) {
                    AccessibilityNodeInfo parent = null;
                    // A matched TextView gets the click on its parent; with no parent, the node
                    // itself is clicked.
                    if (node.getClassName().equals(TextView.class.getName())) {
                        parent = node.getParent();
                    }
                    AccessibilityNodeInfo clickable = parent == null ? node : parent;
                    if (clickable.isEnabled()) {
                        //if we are not active any more, return
                        if (!serviceActive) {
                            // Stops mid-list as soon as the service is deactivated, returning 0 so
                            // callers never see this as a success.
                            return 0;
                        }
                        result = Math.max(result, clickable.performAction(AccessibilityNodeInfo.ACTION_CLICK) ? 1 : -1);
                        clickable.recycle();
                    } else {
                        result = Math.max(result, -2);
                    }
                }
            }
        }

        return result;
    }

    /**
     * load strings for buttons
     *
     * @param ids     res id
     * @param strings result strings
     */
    private void loadStrings(int[] ids, String[] strings) {
        // ids and strings are parallel arrays, and strings is filled in place, so it must already
        // have ids.length slots, as okLabels and emptyLabels do.
        if (ids.length != strings.length) {
            throw new IllegalArgumentException("ids.length 必须和 strings.length 相同");
        }

        for (int i = 0; i < ids.length; ++i) {
            strings[i] = getString(ids[i]);
        }
    }

    @TargetApi(16)
    private int clickByText(final AccessibilityNodeInfo node, String[] texts) {
        int result = -3;
        for (int i = 0; i < texts.length; ++i) {
            // findAccessibilityNodeInfosByText matches case-insensitively on contained text, so a
            // short entry can also match a longer label.
            List<AccessibilityNodeInfo> nodes = node.findAccessibilityNodeInfosByText(texts[i]);
            result = Math.max(result, performClicks(nodes));

            // The first successful click ends the search; later entries are not tried.
            if (result == 1) {
                break;
            }
        }
        return result;
    }

    /**
     * click view via id
     *
     * @param node  node
     * @param texts view ids
     * @return result
     */
    @TargetApi(18)
    private int clickByViewId(final AccessibilityNodeInfo node, String[] texts) {
        if (viewIdSupported) {
            int result = -3;
            for (int i = 0; i < texts.length; ++i) {
                List<AccessibilityNodeInfo> nodes = node.findAccessibilityNodeInfosByViewId(texts[i]);
                result = Math.max(result, performClicks(nodes));
                if (result == 1) {
                    break;
                }
            }

            return result;
        } else {
            return -4;
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Once the user enables the service, the power optimization screen is brought to the
        // front, tagged with from=appkillservice.
        Intent intent = new Intent(getApplicationContext(), PowerOptimizationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("from", "appkillservice");
        startActivity(intent);
    }

    /**
     * Returns the value just set, not the previous one.
     */
    public static boolean setServiceActive(boolean active) {
        serviceActive = active;
        return serviceActive;
    }
}

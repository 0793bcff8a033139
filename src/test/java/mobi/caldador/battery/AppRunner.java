/*
 * Runs the app under Robolectric as a command-line tool that prints what it sees instead of
 * asserting, and is configured by system properties. run builds the start intent from component,
 * action and extras, then starts it as an activity, service or receiver depending on the class.
 * After that it follows every activity that gets started. follow opens each screen, lets settle
 * run started services and pass time, prints the visible texts, and spends queued clicks until the
 * screen starts another activity. The clicks queue and the service instances are shared by all
 * screens in one run.
 */
package mobi.caldador.battery;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would and prints each screen it reaches. Run through Maven:
 * mvn -q test -Dtest=AppRunner [-Dcomponent=CLASS] [-Daction=ACTION] [-Dextras=k=v,...] [-Dclicks=idName,...]
 * Without a component it launches the manifest's launcher activity and follows the activities
 * it starts; -Dclicks taps the named views of each screen in turn (the user's part). The config
 * domains point at this machine (-Dhost, default http://127.0.0.1:9).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRunner.HostApp.class)
public class AppRunner {

    /** The app, started as after an earlier run stored a config whose domains point at this machine. */
    public static class HostApp extends MyApp {
        @Override
        public void onCreate() {
            // Comes before super.onCreate so the app reads the rewritten domains on its first
            // start.
            pointConfigAtThisMachine();
            super.onCreate();
        }
    }

    /**
     * Each id is used once, in order; when a screen starts another activity, the clicks still left
     * wait for the next screen.
     */
    private final List<String> clicks = new ArrayList<>();
    /**
     * One instance per service class name, reused for later starts as a running service would be.
     */
    private final Map<String, Service> services = new HashMap<>();

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Blank entries are dropped, so leaving the property unset gives no clicks.
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (!id.trim().isEmpty()) clicks.add(id.trim());
        }
        Intent intent = new Intent();
        String component = System.getProperty("component", "");
        if (component.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
            // The first launcher match is used; with no match, component stays empty and
            // Class.forName below throws.
            component = found.isEmpty() ? "" : found.get(0).activityInfo.name;
            intent.setAction(Intent.ACTION_MAIN);
        }
        String action = System.getProperty("action", "");
        if (!action.isEmpty()) intent.setAction(action);
        // Each pair splits at its first '=', so a value may itself contain '='; entries with no
        // key, such as "=x" or an empty string, are skipped.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) putExtra(intent, pair.substring(0, eq), pair.substring(eq + 1));
        }
        Class<?> cls = Class.forName(component);
        intent.setComponent(new ComponentName(context, cls));
        if (Activity.class.isAssignableFrom(cls)) {
            follow(intent);
        } else if (Service.class.isAssignableFrom(cls)) {
            Service service = Robolectric.buildService(cls.asSubclass(Service.class), intent)
                    .create().startCommand(0, 1).get();
            idle();
            System.out.println("SERVICE " + cls.getName() + " started");
            // The service is destroyed after one idle pass, so work it posts later does not run.
            service.onDestroy();
        } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
            BroadcastReceiver receiver = (BroadcastReceiver) cls.getDeclaredConstructor().newInstance();
            receiver.onReceive(context, intent);
            idle();
            System.out.println("RECEIVER " + cls.getName() + " received " + intent.getAction());
        }
        Intent started;
        // Activities started by a service or receiver are followed here; an intent with no
        // component, such as an implicit one, ends the loop.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started.getComponent() != null) {
            follow(started);
        }
    }

    /** The config domains point at this machine, so no run reaches the placeholder hosts. */
    private static void pointConfigAtThisMachine() {
        // With no -Dhost, every domain points at port 9 on loopback.
        String host = System.getProperty("host", "http://127.0.0.1:9");
        StringBuilder domain = new StringBuilder();
        for (String name : new String[]{"misc", "api", "cf", "wf", "cdn", "tj"}) {
            // Puts commas only between entries, giving "misc":"HOST","api":"HOST" and so on
            // through "tj".
            domain.append(domain.length() == 0 ? "" : ",").append('"').append(name).append("\":\"").append(host).append('"');
        }
        CoreTestSupport.storeConfig("{\"domain\":{" + domain + "}}");
    }

    /**
     * "true" and "false" become booleans and optionally signed digit strings become ints, so "12"
     * is an int and "1.5" a string; digits outside int range make parseInt throw.
     */
    private static void putExtra(Intent intent, String key, String value) {
        if (value.equals("true") || value.equals("false")) {
            intent.putExtra(key, Boolean.parseBoolean(value));
        } else if (value.matches("-?\\d+")) {
            intent.putExtra(key, Integer.parseInt(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    /** Opens the activity of the intent, prints it, then each activity it starts in turn. */
    private void follow(Intent intent) throws Exception {
        // Capped at 10 screens, so activities that keep starting each other cannot loop forever.
        for (int step = 0; intent != null && step < 10; step++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            settle();
            Activity activity = controller.get();
            print(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Clicks are spent only while the screen has started nothing; an unknown id gives a
            // null view, and that click is only reported.
            while (next == null && !clicks.isEmpty()) {
                String id = clicks.remove(0);
                View view = activity.findViewById(activity.getResources()
                        .getIdentifier(id, "id", activity.getPackageName()));
                System.out.println("  click " + id + (view == null ? " (not on this screen)" : ""));
                if (view != null) view.performClick();
                idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent without a component cannot be built by class name, so it ends the chain.
            intent = next != null && next.getComponent() != null ? next : null;
            if (intent == null && activity.isFinishing()) System.out.println("  (finished)");
        }
    }

    /**
     * As on a device: the services the screen started run (one instance each, which takes each later
     * start), and a second and a half passes on the screen.
     */
    private void settle() throws Exception {
        idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && intent.getComponent() != null) {
            String name = intent.getComponent().getClassName();
            // The first start creates the instance; later starts of the same class reach that
            // instance through onStartCommand only.
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent)
                        .create().get());
            }
            // The start id passed is the number of distinct services so far, not a count of starts
            // for this service.
            services.get(name).onStartCommand(intent, 0, services.size());
        }
        // 75 steps of 20 ms make 1.5 s; the real sleep lets background threads move on while the
        // main looper's clock advances by the same amount.
        for (int i = 0; i < 75; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            idle();
        }
    }

    private static void idle() {
        // Three rounds, because idling one looper can post work to another that has already been
        // idled.
        for (int i = 0; i < 3; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("SCREEN " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) System.out.println("  " + text);
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}

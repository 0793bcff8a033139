/*
 * Robolectric tests that drive the app lock's screens and service through their real intents and
 * views. Each test builds activities, types on the keypad or draws on the pattern view, advances
 * the paused main looper with idle, and then checks stored settings, started activities, toasts
 * and files. Where work finishes off the main thread, a test polls: it sleeps in real time, runs
 * the looper, and stops after a fixed number of tries. LockSettings, LockManager and
 * IntruderPhotoStore are reached through getInstance, so values set in one step are seen by the
 * next within a test.
 */
package com.dorbevia.applock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorbevia.applock.activity.AlbumActivity;
import com.dorbevia.applock.activity.AppLockerActivity;
import com.dorbevia.applock.activity.IncorrectAttemptActivity;
import com.dorbevia.applock.activity.LockActivity;
import com.dorbevia.applock.activity.LockerTopActivity;
import com.dorbevia.applock.activity.SetPwdActivity;
import com.dorbevia.applock.activity.SetSecurityQuestionActivity;
import com.dorbevia.applock.service.LockerService;
import com.dorbevia.applock.view.PatternLocker;
import com.dorbevia.applock.widget.LockButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import common.IntruderPhotoStore;
import common.LockConstants;
import common.LockManager;
import common.LockSettings;
import common.R;
import mobi.caldador.battery.m.m.MainActivity;
import mobi.melvono.permissionsdk.PermissionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app lock's jobs, each started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private static void idle(long ms) {
        // Runs due main-looper tasks and moves the paused clock forward by ms, so postDelayed work
        // due within that span runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // returning it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static LockButton key(View root, String digit) {
        // A depth-first search of the view tree for the LockButton whose text equals digit. It
        // returns null when nothing matches, and type then throws a NullPointerException on the
        // click.
        if (root instanceof LockButton && digit.contentEquals(((LockButton) root).getText())) {
            return (LockButton) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                LockButton found = key(((ViewGroup) root).getChildAt(i), digit);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(View keyboardHost, String pin) {
        // Clicks one key per character, in order, so every character needs a matching button on
        // screen.
        for (char c : pin.toCharArray()) {
            key(keyboardHost, String.valueOf(c)).performClick();
        }
    }

    /** Drags through the cells (0-8, row by row) of a laid-out pattern view. */
    private static void draw(PatternLocker view, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cell centres sit at 1/6, 3/6 and 5/6 of each side. Cell 5 is column 2, row 1, so on
            // a 900-px view x = 900*5/6 = 750 and y = 900*3/6 = 450.
            float x = view.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
            // The first point presses, the last releases and the points between move; a single
            // cell would get only ACTION_DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
    }

    /** The next activity started whose class or action is the given name. */
    private static Intent next(String name) {
        Intent intent;
        // Discards earlier started activities until one matches by action or class name. It
        // returns null when the queue runs dry, and the intents it skips are gone for later calls.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !name.equals(intent.getAction())
                && (intent.getComponent() == null || !name.equals(intent.getComponent().getClassName())));
        return intent;
    }

    private Activity pinPage() {
        // The setup screen opens on the pattern view, since patternIsDrawnTwiceAndSaved draws
        // there without this click; set_lock_change switches it to the PIN keypad.
        SetPwdActivity activity = start(SetPwdActivity.class, new Intent(context, SetPwdActivity.class));
        activity.findViewById(R.id.set_lock_change).performClick();
        idle(100);
        return activity;
    }

    @Test
    public void pinIsSetThenUnlocksAndWrongOnesFailAndPhotographTheIntruder() {
        Activity setPwd = pinPage();
        // getRootView gives the whole window, so key can find the keypad buttons wherever they are
        // nested.
        View pinPage = setPwd.findViewById(R.id.pin_lock_key).getRootView();
        type(pinPage, "1234");
        // The PIN and its confirmation are split by 600 ms of looper time, so delayed work after
        // the first entry has run before the second.
        idle(600);
        type(pinPage, "1234");
        idle(300);
        assertTrue(LockSettings.getInstance().checkPassword("1234"));
        assertEquals(LockConstants.LockType.PIN.ordinal(), LockSettings.getInstance().getLockType());
        assertTrue(setPwd.isFinishing());

        // With the limit at 2 and the camera granted, the second wrong PIN, not the first, is
        // expected to store one intruder photo.
        LockSettings.getInstance().setAttemptCount(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        LockActivity wrong = start(LockActivity.class, new Intent(context, LockActivity.class));
        type(wrong.findViewById(R.id.pin_locker), "1111");
        idle(600);
        assertEquals(0, IntruderPhotoStore.getInstance().loadPhotos(context).size());
        type(wrong.findViewById(R.id.pin_locker), "1111");
        // A wrong PIN leaves the lock screen open.
        assertFalse(wrong.isFinishing());
        assertEquals(1, IntruderPhotoStore.getInstance().loadPhotos(context).size());

        // A fresh lock screen accepts the PIN set above and finishes with
        // LockActivity.unlockResultCode.
        LockActivity lock = start(LockActivity.class, new Intent(context, LockActivity.class));
        type(lock.findViewById(R.id.pin_locker), "1234");
        assertTrue(lock.isFinishing());
        assertEquals(LockActivity.unlockResultCode, shadowOf(lock).getResultCode());
    }

    @Test
    public void unlockingFromTheHomeSwitchTurnsProtectionOff() {
        // The PIN is stored straight through LockSettings instead of through the setup screen.
        LockSettings.getInstance().setPassword("1234");
        LockSettings.getInstance().setLockType(LockConstants.LockType.PIN.ordinal());
        LockSettings.getInstance().setProtectEnabled(true);
        // isFromMainActBt with isLock false is the home-screen switch asking to turn protection
        // off, and that first starts the lock screen.
        Intent open = new Intent(context, AppLockerActivity.class).putExtra("isFromMainActBt", true).putExtra("isLock", false);
        AppLockerActivity home = start(AppLockerActivity.class, open);
        Intent lockIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lockIntent.getComponent().getClassName());

        LockActivity lock = start(LockActivity.class, lockIntent);
        type(lock.findViewById(R.id.pin_locker), "1234");
        // Hands the lock screen's result code to the home screen by hand, in place of the system
        // returning it.
        shadowOf(home).receiveResult(lockIntent, shadowOf(lock).getResultCode(), null);
        assertFalse(LockSettings.getInstance().isLockEnabled());
        assertTrue(home.isFinishing());
        assertEquals(context.getString(R.string.close_lock_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returningToALockedScreenAsksOnceAndTheUnlockLetsItStay() {
        LockSettings.getInstance().setPassword("1234");
        LockSettings.getInstance().setLockType(LockConstants.LockType.PIN.ordinal());
        ActivityController<AppLockerActivity> screen = Robolectric.buildActivity(AppLockerActivity.class,
                new Intent(context, AppLockerActivity.class)).setup();
        // Drops the launches made during setup, so next sees only those caused by coming back to
        // the screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A full trip to the background and back is what makes the screen ask for the lock.
        screen.pause().stop().restart().start().resume();
        Intent lockIntent = next(LockActivity.class.getName());
        assertNotNull(lockIntent);

        // The lock screen covers it, the user unlocks, and the screen comes back.
        screen.pause().stop();
        LockActivity lock = start(LockActivity.class, lockIntent);
        type(lock.findViewById(R.id.pin_locker), "1234");
        // Follows the system's order: the covered screen restarts and gets the result before
        // onResume, so the unlock is known by the time it resumes.
        screen.restart().start();
        shadowOf(screen.get()).receiveResult(lockIntent, shadowOf(lock).getResultCode(), null);
        screen.resume();
        // After the unlock, resuming asks for no second lock and the screen stays open.
        assertEquals(null, next(LockActivity.class.getName()));
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void firstPinLeavesTheLockOffUntilOverlayAndUsageAccessAreGranted() throws Exception {
        // A launcher entry for one fake app, so the picker has exactly one row.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Inbox";
        mail.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), mail);
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access starts denied, so the first attempt to turn the lock on has to fail.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);

        // R.id.k6 on the main screen leads to the app picker.
        start(MainActivity.class, null).findViewById(R.id.k6).performClick();
        AppLockerActivity picker = start(AppLockerActivity.class, next(AppLockerActivity.class.getName()));
        ListView apps = (ListView) picker.findViewById(R.id.listviewApp);
        // The app list is filled off the main thread, so this polls up to 30 times, each a 50 ms
        // real sleep plus a looper run, until the adapter is set.
        for (int i = 0; i < 30 && apps.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle(10);
        }
        // Selects the only row, then confirms; that eventually starts the password setup, which is
        // polled for the same way.
        apps.performItemClick(null, 0, 0);
        picker.findViewById(R.id.bt_button).performClick();
        Intent setPwd = null;
        for (int i = 0; i < 30 && setPwd == null; i++) {
            Thread.sleep(50);
            idle(10);
            setPwd = next(SetPwdActivity.class.getName());
        }
        SetPwdActivity pwd = start(SetPwdActivity.class, setPwd);
        pwd.findViewById(R.id.set_lock_change).performClick();
        idle(100);
        View pinPage = pwd.findViewById(R.id.pin_lock_key).getRootView();
        type(pinPage, "1234");
        idle(600);
        type(pinPage, "1234");
        idle(300);

        // Back on the picker after the PIN, a dialog asks about the missing permissions; its
        // negative button declines them, leaving the lock off.
        start(AppLockerActivity.class, next(AppLockerActivity.class.getName()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertEquals(context.getString(R.string.open_lock_fail), ShadowToast.getTextOfLatestToast());
        // The main screen's a4t status shows l3 while access is missing, and l4 once both grants
        // are in.
        TextView status = (TextView) start(MainActivity.class, next(MainActivity.class.getName())).findViewById(R.id.a4t);
        assertEquals(context.getString(R.string.l3), status.getText().toString());

        // Tapping the status goes back through the picker, where the positive button now starts
        // the permission flow.
        status.performClick();
        start(AppLockerActivity.class, next(AppLockerActivity.class.getName()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        // The overlay grant is set before its permission screen receives the settings result and
        // checks it.
        ShadowSettings.setCanDrawOverlays(true);
        Activity overlay = start(PermissionActivity.class, next(PermissionActivity.class.getName()));
        // Delivers the overlay settings page's result as if the user had returned from it.
        shadowOf(overlay).receiveResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())), Activity.RESULT_OK, null);
        // 600 ms of looper time lets the flow start the usage-access step.
        idle(600);
        // Usage access is allowed before that screen receives its settings result.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Activity usage = start(PermissionActivity.class, next(PermissionActivity.class.getName()));
        shadowOf(usage).receiveResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), Activity.RESULT_OK, null);
        status = (TextView) start(MainActivity.class, null).findViewById(R.id.a4t);
        assertEquals(context.getString(R.string.l4), status.getText().toString());
    }

    @Test
    public void patternIsDrawnTwiceAndSaved() {
        SetPwdActivity activity = start(SetPwdActivity.class, new Intent(context, SetPwdActivity.class));
        PatternLocker pattern = (PatternLocker) activity.findViewById(R.id.pattern_set_view);
        // Measuring and laying out by hand gives the view a 900x900 size, since draw places
        // touches from getWidth and getHeight, which are otherwise 0.
        pattern.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        pattern.layout(0, 0, 900, 900);
        // Cells 0, 1, 2 and 5 run along the top row and then down to the middle of the right
        // column; they are drawn twice, as entry and confirmation.
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 1, 2, 5);
        assertEquals(LockConstants.LockType.PATTERN.ordinal(), LockSettings.getInstance().getLockType());
        // The pattern is stored as its cell digits, so 0, 1, 2, 5 checks as the password 0125.
        assertTrue(LockSettings.getInstance().checkPassword("0125"));
    }

    @Test
    public void answeringTheQuestionLeadsToANewPassword() {
        LockSettings.getInstance().setPassword("1234");
        // Without EXTRA_QUESTION_TYPE, and opened from settings, the screen stores the typed
        // answer.
        Intent set = new Intent(context, SetSecurityQuestionActivity.class)
                .putExtra("TYPE_FROM", LockConstants.EntryFrom.FROM_SETTING.ordinal());
        SetSecurityQuestionActivity setter = start(SetSecurityQuestionActivity.class, set);
        ((EditText) setter.findViewById(R.id.question_answer)).setText("Rex");
        setter.findViewById(R.id.question_submit).performClick();
        assertTrue(LockSettings.getInstance().isQuestionSet());

        // ANSWER mode reached from FROM_INNER_RESET checks the answer instead; a match goes on to
        // SetPwdActivity to choose a new password.
        Intent answer = new Intent(context, SetSecurityQuestionActivity.class)
                .putExtra("EXTRA_QUESTION_TYPE", SetSecurityQuestionActivity.QuestionMode.ANSWER.ordinal())
                .putExtra("TYPE_FROM", LockConstants.EntryFrom.FROM_INNER_RESET.ordinal());
        SetSecurityQuestionActivity asker = start(SetSecurityQuestionActivity.class, answer);
        EditText input = (EditText) asker.findViewById(R.id.question_answer);
        input.setText("Max");
        asker.findViewById(R.id.question_submit).performClick();
        // A wrong answer shows a toast and keeps the screen open for another try.
        assertEquals(context.getString(R.string.wrong_answer), ShadowToast.getTextOfLatestToast());
        assertFalse(asker.isFinishing());

        input.setText("Rex");
        asker.findViewById(R.id.question_submit).performClick();
        Intent next = shadowOf(asker).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(asker.isFinishing());
    }

    @Test
    public void serviceShowsTheLockWhenALockedAppComesToTheTop() throws Exception {
        // Protection is on with password 0125, and the mail app is listed under locked_apps in the
        // lock_apps preferences.
        LockSettings.getInstance().setPassword("0125");
        LockSettings.getInstance().setProtectEnabled(true);
        Set<String> locked = new HashSet<>();
        locked.add("com.example.mail");
        context.getSharedPreferences("lock_apps", Context.MODE_PRIVATE).edit().putStringSet("locked_apps", locked).commit();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        // One foreground move of the locked app, stamped with the current time, is the usage event
        // the service must find.
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.example.mail")
                .setClass("com.example.mail.Inbox").setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());

        ServiceController<LockerService> service = Robolectric.buildService(LockerService.class,
                new Intent(context, LockerService.class)).create().startCommand(0, 1);
        // The manifest has to declare the service with the specialUse foreground type and request
        // the matching permission.
        ServiceInfo info = context.getPackageManager().getServiceInfo(new ComponentName(context, LockerService.class), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE, info.getForegroundServiceType());
        assertTrue(Arrays.asList(context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains("android.permission.FOREGROUND_SERVICE_SPECIAL_USE"));
        // The service detects the app in the background, so this polls up to 30 times, each a 100
        // ms sleep plus a looper run, until LockManager reports the lock showing.
        for (int i = 0; i < 30 && !LockManager.getInstance().isShowing(); i++) {
            Thread.sleep(100);
            idle(10);
        }
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Destroyed before the asserts, so the service is torn down even when one of them fails.
        service.destroy();
        assertNotNull(shown);
        assertEquals(LockerTopActivity.class.getName(), shown.getComponent().getClassName());
        // The current type is expected to name the package of the app being unlocked.
        assertEquals("com.example.mail", LockSettings.getInstance().getCurrentType());
        LockerTopActivity top = start(LockerTopActivity.class, shown);
        // The lock view must have been attached as the first child of layout_root.
        assertNotNull(((ViewGroup) top.findViewById(R.id.layout_root)).getChildAt(0));
        // Back on the lock screen sends the user home instead of into the locked app, and the lock
        // stops showing.
        top.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent left = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(left.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(LockManager.getInstance().isShowing());
    }

    @Test
    public void incorrectAttemptChoiceIsStoredAndShownAgain() {
        IncorrectAttemptActivity attempts = start(IncorrectAttemptActivity.class, new Intent(context, IncorrectAttemptActivity.class));
        // The attempt_four option stores 5 as the attempt count.
        attempts.findViewById(R.id.attempt_four).performClick();
        assertEquals(5, LockSettings.getInstance().getAttemptCount());
        attempts.findViewById(R.id.attempt_back).performClick();
        assertEquals(9999, shadowOf(attempts).getResultCode());
        // Reopening reads the stored count back and checks the same option again.
        IncorrectAttemptActivity reopened = start(IncorrectAttemptActivity.class, new Intent(context, IncorrectAttemptActivity.class));
        assertTrue(((RadioButton) reopened.findViewById(R.id.attempt_four)).isChecked());
    }

    @Test
    public void intruderPhotoIsListedAndDeleted() throws Exception {
        // Any file in filesDir/intruder is listed by the album; it need not hold real image data.
        File dir = new File(context.getFilesDir(), "intruder");
        dir.mkdirs();
        File photo = new File(dir, "1.jpg");
        new FileOutputStream(photo).close();
        AlbumActivity album = start(AlbumActivity.class, new Intent(context, AlbumActivity.class));
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.rv_phtot);
        // The album loads its list off the main thread, so this polls up to 20 times until the
        // grid has an adapter.
        for (int i = 0; i < 20 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertEquals(1, grid.getAdapter().getItemCount());
        // rl_edit enters selection mode. The grid needs a size before
        // findViewHolderForAdapterPosition can return a holder for position 0.
        album.findViewById(R.id.rl_edit).performClick();
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        album.findViewById(R.id.rl_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(photo.exists());
        // The empty-state view appears only after the list reloads off the main thread, hence this
        // poll.
        for (int i = 0; i < 20 && album.findViewById(R.id.rl_novalue).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertEquals(View.VISIBLE, album.findViewById(R.id.rl_novalue).getVisibility());
    }
}

/*
 * Keeps the lock's lasting settings in the lock_settings preferences and the lock service's
 * runtime state in volatile fields. Each preference call fetches the preferences through
 * AppContextHolder. Writes use apply, so the value is readable at once and saved to disk later.
 * The password and the security answer are stored only as PasswordHasher digests, and checks
 * compare digests. The runtime fields are not saved and start empty on each process start;
 * clearAll leaves them alone.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app lock's settings (password, question, switches, flags) kept in preferences, and the
 * lock service's runtime state (shown lock, last app, screen) kept in memory.
 */
public class LockSettings {
    private static final LockSettings INSTANCE = new LockSettings();

    public enum ScreenState {
        SCREEN_ON, SCREEN_OFF
    }

    private volatile String shownPackage = "";
    private volatile String lastLockedType = "";
    private volatile String runningPackage = "";
    private volatile String lastRunApp = "";
    private volatile boolean screenOff = false;
    private volatile boolean wifiState = true;

    public static LockSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.get().getSharedPreferences("lock_settings", Context.MODE_PRIVATE);
    }

    /**
     * Boolean helpers shared by every flag below; def is returned while a key was never written.
     */
    private boolean get(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // password

    public boolean isPasswordSet() {
        // A missing key and an empty string both count as no password.
        return !TextUtils.isEmpty(prefs().getString("password", null));
    }

    public boolean isProtectSetUp() {
        return isPasswordSet();
    }

    public void setPassword(String password) {
        // setPassword("1234") stores hash("1234"); checkPassword("1234") later hashes its input
        // the same way and compares the two hex strings.
        prefs().edit().putString("password", PasswordHasher.hash(password)).apply();
    }

    public boolean checkPassword(String input) {
        // With no password stored, every input fails, even one whose digest would match an empty
        // value.
        return isPasswordSet() && PasswordHasher.hash(input).equals(prefs().getString("password", null));
    }

    public int getLockType() {
        return prefs().getInt("lock_type", LockConstants.LockType.PATTERN.ordinal());
    }

    public void setLockType(int type) {
        prefs().edit().putInt("lock_type", type).apply();
    }

    /** Drops the password and its kind. */
    public void resetLock() {
        // Only these two keys go; the security question, answer and switches stay.
        prefs().edit().remove("password").remove("lock_type").apply();
    }

    /** Drops every lock setting, as when protection is turned off. */
    public void clearAll() {
        // Every key in this preferences file goes, question and answer included; the runtime
        // fields in memory are not touched.
        prefs().edit().clear().apply();
    }

    public long getLastUnlockTime() {
        return prefs().getLong("unlock_time", 0);
    }

    public void setUnlockTime(long time) {
        prefs().edit().putLong("unlock_time", time).apply();
    }

    public int getAttemptCount() {
        // The default of 3 wrong attempts is what IntruderPhotoStore uses until one is set.
        return prefs().getInt("attempt_count", 3);
    }

    public void setAttemptCount(int count) {
        prefs().edit().putInt("attempt_count", count).apply();
    }

    // security question

    public boolean isQuestionSet() {
        // The stored value is a digest, so any answer that was ever set counts, even an empty one.
        return !TextUtils.isEmpty(getSecurityAnswer());
    }

    public String getSecurityAnswer() {
        // This returns the stored digest, not the text the user typed.
        return prefs().getString("answer", null);
    }

    /** Stored hashed, as the answer check compares hashes. */
    public void setSecurityAnswer(String answer) {
        prefs().edit().putString("answer", PasswordHasher.hash(answer)).apply();
    }

    public int getSecurityQuestion() {
        // The default index 0 is returned while no question was chosen.
        return prefs().getInt("question", 0);
    }

    public void setSecurityQuestion(int index) {
        prefs().edit().putInt("question", index).apply();
    }

    public void setSecurityQuestionFrom(int from) {
        prefs().edit().putInt("question_from", from).apply();
    }

    // protection and flow flags

    public boolean isLockEnabled() {
        return get("protect_enabled", false);
    }

    public void setProtectEnabled(boolean enabled) {
        put("protect_enabled", enabled);
    }

    public boolean isOpenFlowDone() {
        return get("open_flow_done", false);
    }

    public void setFirstOpenDone(boolean done) {
        put("open_flow_done", done);
    }

    public void setPendingOpen(boolean pending) {
        put("pending_open", pending);
    }

    public boolean isHomeGuideShown() {
        return get("home_guide_shown", false);
    }

    public void setHomeGuideShown(boolean shown) {
        put("home_guide_shown", shown);
    }

    public void setTipShown(boolean shown) {
        put("tip_shown", shown);
    }

    /** The lock home may be left without the confirm dialog once a password protects the apps. */
    public boolean isExitAllowed() {
        // needVerify and isProtectSetUp make the same test.
        return isPasswordSet();
    }

    public boolean needVerify() {
        return isPasswordSet();
    }

    public boolean isVibrateEnabled() {
        return get("vibrate", true);
    }

    public boolean canRequestCameraPermission() {
        return get("camera_ask", true);
    }

    public void setCanRequestCameraPermission(boolean canAsk) {
        put("camera_ask", canAsk);
    }

    public void setHasNewSnooper(boolean hasNew) {
        put("new_snooper", hasNew);
    }

    public void setRated(boolean rated) {
        put("rated", rated);
    }

    // switches

    public boolean isRecentLocked() {
        return get("lock_recent", false);
    }

    public void setRecentLocked(boolean locked) {
        put("lock_recent", locked);
    }

    public boolean isBluetoothLocked() {
        return get("lock_bluetooth", false);
    }

    public void setBluetoothLocked(boolean locked) {
        put("lock_bluetooth", locked);
    }

    public boolean isWifiLocked() {
        return get("lock_wifi", false);
    }

    public void setWifiLocked(boolean locked) {
        put("lock_wifi", locked);
    }

    public boolean isUninstallLocked() {
        return get("lock_uninstall", false);
    }

    public void setUninstallLocked(boolean locked) {
        put("lock_uninstall", locked);
    }

    public long getAlarmInterval() {
        // The default is 10 * 60 * 1000 = 600000 milliseconds, ten minutes.
        return prefs().getLong("alarm_interval", 10 * 60 * 1000L);
    }

    public boolean isFastPolling() {
        return get("fast_polling", false);
    }

    // runtime state of the lock service

    /** The package or pseudo type (WIFI, BLUE_TEETH, RECENT_APPS, CLEAN) whose lock shows now. */
    public String getCurrentType() {
        return shownPackage;
    }

    public void setShownPackage(String pkg) {
        // A null value is kept as an empty string, so getCurrentType never returns null.
        shownPackage = pkg == null ? "" : pkg;
        if (!TextUtils.isEmpty(pkg)) {
            // Only a non-empty type updates lastLockedType, so clearing the shown lock, as
            // LockManager.onClosed does with "", keeps the last one.
            lastLockedType = pkg;
        }
    }

    public String getLastLockedType() {
        return lastLockedType;
    }

    public void setRunningPackage(String pkg) {
        runningPackage = pkg;
    }

    public String getPreviousApp() {
        return lastRunApp;
    }

    public void setLastRunApp(String pkg) {
        lastRunApp = pkg;
    }

    public int getScreenState() {
        // The value returned is the enum ordinal: 0 while the screen is on, 1 after
        // setScreenOff(true).
        return (screenOff ? ScreenState.SCREEN_OFF : ScreenState.SCREEN_ON).ordinal();
    }

    public void setScreenOff(boolean off) {
        screenOff = off;
    }

    /** True while wifi is off, so turning it on may show the wifi lock. */
    public boolean isWifiAllowed() {
        // The in-memory default is true, before setWifiState is first called.
        return wifiState;
    }

    public void setWifiState(boolean allowed) {
        wifiState = allowed;
    }
}

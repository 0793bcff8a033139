/*
 * Keeps a list of activities that screens add and remove themselves, and finishes chosen ones;
 * every method holds the instance lock. The finishing methods only call finish, and entries leave
 * the list only when remove is called. The list can therefore still hold activities that are
 * finishing.
 */
package common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app lock's open screens, oldest first.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes the screens above the newest instance of the class. */
    public synchronized void popTo(Class<?> cls) {
        // Walks from newest to oldest and stops at the first exact class match, so subclasses do
        // not match. If nothing matches, every screen is finished.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == cls) {
                return;
            }
            activity.finish();
        }
    }

    /** Finishes the newest instance of the class. */
    public synchronized void finishActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                activities.get(i).finish();
                return;
            }
        }
    }

    public synchronized void finishActivities(Class<?> cls) {
        // Iterates over a copy, so the list may change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /** Finishes every screen but the newest. */
    public synchronized void finishAllButTop() {
        // Stopping at size - 1 leaves the newest entry. With one or no entries, nothing is
        // finished.
        for (int i = 0; i < activities.size() - 1; i++) {
            activities.get(i).finish();
        }
    }
}

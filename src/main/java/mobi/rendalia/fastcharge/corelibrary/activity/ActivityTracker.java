/*
 * Keeps a process-wide list of the screens that are open now. Each screen adds itself when created
 * and removes itself when destroyed. hasActivity then reports whether any screen is open, and
 * finishAll closes them all.
 */
package mobi.rendalia.fastcharge.corelibrary.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's screens that are open now.
 */
public class ActivityTracker {
	/**
	 * Single eager instance shared by every caller; the list has no locking of its own.
	 */
	private static final ActivityTracker instance = new ActivityTracker();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityTracker getInstance() {
		return instance;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	public boolean hasActivity() {
		return !activities.isEmpty();
	}

	public void finishAll() {
		// Loops over a copy, so a removal from the live list during the loop cannot disturb the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}

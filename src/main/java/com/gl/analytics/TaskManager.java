/*
 * Process-wide singleton that owns the two tasks and fans calls out to them. syncAll runs onSync
 * for StatusTask, then EventTask. dispatchSave passes every save to both, and each task ignores
 * actions it does not handle.
 */
package com.gl.analytics;

import android.content.Context;

import java.util.Vector;

public class TaskManager {

	private static volatile TaskManager instance;

	private Context context;
	private final Vector<TaskListener> listeners = new Vector<TaskListener>();

	private TaskManager(Context context) {
		// Keeps the application context so the long-lived singleton does not hold a shorter-lived
		// one.
		this.context = context.getApplicationContext();
		listeners.add(new StatusTask(this.context));
		listeners.add(new EventTask(this.context));
	}

	public static TaskManager getInstance(Context context) {
		// Double-checked creation. The volatile field lets callers that skip the lock see a fully
		// constructed instance.
		if (instance != null) return instance;
		synchronized (ConfigManager.class) {
			if (instance == null) {
				instance = new TaskManager(context);
			}
			return instance;
		}
	}

	public void syncAll() {
		for (TaskListener listener : listeners) {
			listener.onSync();
		}
	}

	public void dispatchSave(String action, String trackId) {
		for (TaskListener listener : listeners) {
			listener.onSave(action, trackId);
		}
	}

	/**
	 * onSync uploads pending data; onSave stores one item for an action, passed as the second
	 * argument.
	 */
	public interface TaskListener {
		void onSync();

		void onSave(String action, String trackId);
	}
}

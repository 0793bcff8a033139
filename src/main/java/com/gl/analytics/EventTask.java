/*
 * Buffers events in a local store and uploads them in batches. onSave routes incoming JSON by
 * action. Activity markers are queued at most once per date and version. Other events go to a
 * counter when they parse with a key and positive count, and otherwise become rows. onSync queues
 * a daily-active event, then uploads the active queue with device info, plain events and counters,
 * reading up to 50 rows each. Rows are deleted only after the server accepts them, so failures
 * retry on the next sync.
 */
package com.gl.analytics;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

@TaskTag(name = "EventTask")
public class EventTask extends BaseTask {
	/**
	 * The naming strategy maps fields to their annotation names, so stored JSON and uploads both
	 * use the short keys.
	 */
	private Gson gson = new GsonBuilder().setFieldNamingStrategy(JsonKey.NAMING).create();

	public EventTask(Context context) {
		this.context = context;
	}

	private boolean syncEvents(String requestAction, String key) {
		boolean success = false;
		try {
			StoreProvider.EventStore store = StoreProvider.getStore(context);
			EventBatch batch = new EventBatch();
			ArrayList<Long> ids = new ArrayList<Long>();
			// Reads at most 50 rows for the key and fills ids with their row ids, so the later
			// deletion removes exactly the rows that were sent.
			List<String> eventJsons = store.getEvents(50, ids, key);
			batch.events = new ArrayList<Event>();
			for (String e : eventJsons) {
				Event event = gson.fromJson(e, Event.class);
				batch.events.add(event);
			}
			// An empty queue counts as success.
			if (batch == null || batch.events == null || batch.events.size() <= 0) {
				success = true;
				return success;
			}
			String json = gson.toJson(batch);
			Logger.debug("syncEvent event data:" + json + " key:" + key);
			success = postData(requestAction, json.getBytes("utf-8"));
			if (!success) return false;
			// Rows are removed only after the server accepts the batch. If the reply is lost after
			// the server stored it, the same rows are sent again next sync.
			store.deleteRows("event", ids);
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	private void saveDailyActive() {
		try {
			Event newEvent = new Event();
			newEvent.setAction("daily_active");
			newEvent.setTimestamp(System.currentTimeMillis());
			newEvent.setVersion(DeviceUtils.getVersionCode(context));
			// Routing through saveActiveEvent queues at most one daily-active event per date and
			// version code.
			saveActiveEvent("db_event_task_daily_active_date", gson.toJson(newEvent));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.warn("saveDailyActive exception");
		}
	}

	private boolean saveEvent(String data) {
		if (data != null && data.length() > 0) {
			try {
				StoreProvider.EventStore store = StoreProvider.getStore(context);
				// A parsed key with count 3 adds 3 to that key's counter. A count of 0 or a
				// missing key stores the raw JSON as one event row instead.
				CountableEvent e = gson.fromJson(data, CountableEvent.class);
				if (e != null && e.count > 0 && e.key != null) {
					Logger.debug("saveEvent countable data:" + data);
					store.addEventCount(e.key, e.count);
				} else {
					Logger.debug("saveEvent event data:" + data);
					store.addEvent(data, "db_event_task_event_key");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private boolean saveActiveEvent(String key, String data) {
		boolean saved = false;
		if (data != null && data.length() > 0) {
			try {
				StoreProvider.EventStore store = StoreProvider.getStore(context);
				String s = store.getStatus(key);
				// The marker is the current date string with the version code appended, for
				// example the date followed by "42". Either a new day or an app update lets one
				// more event through.
				String today = DeviceUtils.getCurrentDate() + DeviceUtils.getVersionCode(context);
				// True means the event was already recorded for this marker. A newly stored event
				// leaves the result false.
				if (s != null && s.equals(today)) {
					saved = true;
				} else {
					Logger.debug("saveActiveEvent key:" + key + " data:" + data);
					store.addEvent(data, "db_event_task_active_key");
					// The marker is written after queueing, so if addEvent throws, the marker is
					// untouched and the next call tries again.
					store.putStatus(key, today);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return saved;
	}

	private boolean syncCountEvents(String requestType) {
		boolean result = false;
		try {
			StoreProvider.EventStore store = StoreProvider.getStore(context);
			EventBatch batch = new EventBatch();
			ArrayList<Long> ids = new ArrayList<Long>();
			List<CountableEvent> countableEvents = store.getEventCounts(50, ids);
			batch.events = new ArrayList<Event>();
			for (CountableEvent e : countableEvents) {
				// The counter key is itself event JSON. It is parsed into an Event whose count and
				// timestamp are then replaced from the counter row.
				String json = e.key;
				Event event = gson.fromJson(json, Event.class);
				event.setCount(e.count);
				event.setTimestamp(e.timestamp);
				batch.events.add(event);
			}
			if (batch.events != null && batch.events.size() > 0) {
				String json = gson.toJson(batch);
				Logger.debug("syncCountEvent event data:" + json);
				result = postData(requestType, json.getBytes("utf-8"));
				if (result) {
					store.deleteRows("event_count", ids);
				}
			} else {
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Like syncEvents, but wraps the batch in a StatusPayload with freshly built DeviceInfo, which
	 * is built only when the queue is not empty.
	 */
	private boolean syncEventsWithInfo(String requestAction, String key) {
		boolean result = false;
		try {
			StoreProvider.EventStore store = StoreProvider.getStore(context);
			StatusPayload batch = new StatusPayload();
			ArrayList<Long> ids = new ArrayList<Long>();
			List<String> eventJsons = store.getEvents(50, ids, key);
			batch.events = new ArrayList<Event>();
			for (String e : eventJsons) {
				Event event = gson.fromJson(e, Event.class);
				batch.events.add(event);
			}
			if (batch.events == null || batch.events.size() <= 0) {
				result = true;
				return result;
			}
			batch.setInfo(DeviceInfoBuilder.buildDeviceInfo(context));
			String json = gson.toJson(batch);
			Logger.debug("syncEvent event data:" + json + " key:" + key);
			result = postData(requestAction, json.getBytes("utf-8"));
			if (!result) return false;
			store.deleteRows("event", ids);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	protected String buildUrl(String requestType) {
		// Daily-active uploads use their own path; every other request type shares this default
		// path.
		String type = "/nw/ne";
		if ("anay_event_task_daily_active".equals(requestType)) {
			type = "/nw/nx";
		}
		ServerConfig config = ConfigManager.getInstance(context).getConfig();
		// Returns null with no config loaded. postData then fails inside its try block, so the
		// rows stay queued.
		return config != null ? config.getBaseUrl() + type : null;
	}

	@Override
	public void onSync() {
		// Queuing first lets today's daily-active event go out in this same sync.
		saveDailyActive();
		Logger.debug("onSyncEvent");
		syncEventsWithInfo("anay_event_task_daily_active", "db_event_task_active_key");
		syncEvents("anay_event_task_events", null);
		// Counters and plain events share one request type, so both use the default path.
		syncCountEvents("anay_event_task_events");
	}

	@Override
	public void onSave(String action, String trackId) {
		Logger.debug("onSaveEvent action:" + action + " data:" + trackId);
		// The second argument carries the event JSON. Unmatched actions are ignored, since
		// TaskManager sends every save to both tasks.
		if ("anay_event_task_daily_active".equals(action)) {
			saveActiveEvent("db_event_task_daily_active_date", trackId);
		} else if ("anay_event_task_real_active".equals(action)) {
			saveActiveEvent("db_event_task_real_active_date", trackId);
		} else if ("anay_event_task_events".equals(action)) {
			saveEvent(trackId);
		}
	}
}

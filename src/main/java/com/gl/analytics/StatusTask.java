/*
 * Uploads one-time status data. The new-user record and the device-info record are each resent on
 * every sync until the server accepts one, after which a stored "1" flag stops them. User
 * properties arrive through onSave, are merged into one stored JSON map and flagged "0" as
 * pending; syncProperties sends that map and flips the flag to "1". onSync runs the three uploads
 * in a fixed order and ignores their results, so one failure does not block the others.
 */
package com.gl.analytics;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

@TaskTag(name = "StatusTask")
public class StatusTask extends BaseTask {
	private Gson gson = new GsonBuilder().setFieldNamingStrategy(JsonKey.NAMING).create();

	public StatusTask(Context context) {
		this.context = context;
	}

	private boolean saveProperties(String data) {
		boolean result = false;
		if (data != null && data.length() > 0) {
			try {
				StoreProvider.EventStore store = StoreProvider.getStore(context);
				String oldProperties = store.getStatus("db_status_new_properties_value");
				// JSON identical to the stored value is a no-op, so the pending flag is not reset
				// and nothing is resent.
				if (data.equals(oldProperties)) {
					return true;
				}
				UserProperties properties = gson.fromJson(data, UserProperties.class);
				UserProperties old = gson.fromJson(oldProperties, UserProperties.class);
				if (properties != null) {
					String newData;
					// With no stored map, the incoming properties are stored as they are.
					// Otherwise incoming keys overwrite matching old keys and other keys are kept,
					// so stored {a:1,b:2} plus incoming {b:3} gives {a:1,b:3}.
					if (old == null || old.getProperties() == null) {
						newData = gson.toJson(properties);
					} else {
						old.getProperties().putAll(properties.getProperties());
						// Drops any entry under a null key before the merge is stored.
						old.getProperties().remove(null);
						newData = gson.toJson(old);
					}
					if (newData != null) {
						Logger.debug("saveProperties data:" + newData);
						store.putStatus("db_status_new_properties_value", newData);
						// "0" marks the merged value pending, so the next sync sends it again even
						// after an earlier successful upload.
						store.putStatus("db_status_new_properties_key", "0");
						result = true;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private boolean syncNewUser(String requestAction) {
		boolean result = false;
		try {
			StoreProvider.EventStore store = StoreProvider.getStore(context);
			String status = store.getStatus("db_status_new_user_key");
			if ("1".equals(status)) {
				result = true;
				return result;
			}
			Event newEvent = new Event();
			// A single event stamped with the first-install time and version code, with no action
			// set.
			newEvent.setTimestamp(DeviceUtils.getFirstInstallTime(context));
			newEvent.setVersion(DeviceUtils.getVersionCode(context));
			StatusPayload payload = new StatusPayload();
			payload.setInfo(DeviceInfoBuilder.buildDeviceInfo(context));
			ArrayList<Event> events = new ArrayList<Event>();
			events.add(newEvent);
			payload.setEvents(events);

			String json = gson.toJson(payload);
			Logger.debug("syncNewUser data:" + json);
			if (postData(requestAction, json.getBytes("utf-8"))) {
				// The flag is written only after the server accepts the upload, so each sync
				// retries until one succeeds.
				store.putStatus("db_status_new_user_key", "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private boolean syncProperties(String requestAction) {
		boolean result = true;
		try {
			StoreProvider.EventStore store = StoreProvider.getStore(context);
			String status = store.getStatus("db_status_new_properties_key");
			if ("1".equals(status)) {
				result = true;
				return result;
			}
			String data = store.getStatus("db_status_new_properties_value");
			// A missing or empty stored value leaves nothing to send.
			if (data == null || data.length() <= 0) {
				return result;
			}
			Logger.debug("syncProperties data:" + data);
			// The stored JSON is sent as it is, without being parsed again.
			if (!postData(requestAction, data.getBytes("utf-8"))) {
				return false;
			}
			store.putStatus("db_status_new_properties_key", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean syncInfo(String requestType) {
		boolean result = false;
		try {
			StoreProvider.EventStore store = StoreProvider.getStore(context);
			String status = store.getStatus("db_status_new_info_key");
			if ("1".equals(status)) {
				result = true;
				return result;
			}
			DeviceInfo deviceInfo = DeviceInfoBuilder.buildDeviceInfo(context);
			String data = gson.toJson(deviceInfo);
			Logger.debug("syncInfo data:" + data);
			if (postData(requestType, data.getBytes("utf-8"))) {
				store.putStatus("db_status_new_info_key", "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected String buildUrl(String requestType) {
		// Unlisted request types keep an empty path, which targets the bare base URL.
		String type = "";
		if ("anay_status_task_new_user".equals(requestType)) {
			type = "/nw/nn";
		} else if ("anay_status_task_properties".equals(requestType)) {
			type = "/nw/np";
		} else if ("anay_status_task_new_info".equals(requestType)) {
			type = "/nw/nu";
		}
		ServerConfig config = ConfigManager.getInstance(context).getConfig();
		return config != null ? config.getBaseUrl() + type : null;
	}

	@Override
	public void onSync() {
		Logger.debug("onSyncEvent");
		syncNewUser("anay_status_task_new_user");
		syncInfo("anay_status_task_new_info");
		syncProperties("anay_status_task_properties");
	}

	@Override
	public void onSave(String action, String trackId) {
		Logger.debug("onSaveEvent action:" + action + " data:" + trackId);
		// Only the properties action is handled here. EventTask's actions reach this method too
		// and are ignored.
		if ("anay_status_task_properties".equals(action)) {
			saveProperties(trackId);
		}
	}
}

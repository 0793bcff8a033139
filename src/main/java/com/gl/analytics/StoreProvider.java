/*
 * Hands out one lazily created DatabaseHelper, backed by the mobi_anay_db.db file, as the shared
 * EventStore that callers use instead of the SQLite class.
 */
package com.gl.analytics;

import android.content.Context;

import java.util.List;

public class StoreProvider {
    private static EventStore store;

    public static EventStore getStore(Context context) {
        // Only the first call's context is used; later calls return the same store.
        if (store == null) {
            store = new DatabaseHelper(context, "mobi_anay_db.db");
        }
        return store;
    }

    public interface EventStore {
        void deleteRows(final String tableName, final List<Long> rowNums);

        void putStatus(String key, String status);

        List<String> getEvents(int top, List<Long> rowNums, final String key);

        List<CountableEvent> getEventCounts(int top, List<Long> rowNums);

        void addEvent(String event, String key);

        void addEventCount(String event, int count);

        String getStatus(String key);
    }
}

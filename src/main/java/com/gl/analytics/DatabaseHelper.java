/*
 * Stores analytics data in SQLite across three tables: status holds one value per key, event holds
 * raw event strings tagged with a key, and event_count holds one running counter per event name.
 * Each method opens the database, does its work and closes it before returning, so no connection
 * is kept between calls. Readers return row ids through rowNums so the caller can later remove
 * exactly the rows it handled with deleteRows. Exceptions are printed and swallowed, so writers
 * drop data quietly and list readers return null.
 */
package com.gl.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper implements StoreProvider.EventStore {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases created with a lower
     * version.
     */
    private static final int DB_VERSION = 3;

    public DatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // status is keyed by key so putStatus can replace a row; no method here writes its sync
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS status(key TEXT PRIMARY KEY NOT NULL,value TEXT,sync INTEGER,ts INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,key TEXT,ts INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS event_count(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,count INTEGER NOT NULL,ts INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading only creates tables that are missing; existing tables keep their columns and
        // rows, so a schema change to them needs its own statements here.
        db.execSQL("CREATE TABLE IF NOT EXISTS status(key TEXT PRIMARY KEY NOT NULL,value TEXT,sync INTEGER,ts INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,key TEXT,ts INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS event_count(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,count INTEGER NOT NULL,ts INTEGER NOT NULL)");
    }

    @Override
    public String getStatus(String key) {
        if (key == null) {
            return null;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("status", new String[]{"key", "value"}, "key=?", new String[]{key}, null, null, null, null);
        String status = null;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Index 1 is value, following the projection order.
                    status = cursor.getString(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        return status;
    }

    @Override
    public void addEvent(String evt, String type) {
        if (evt == null) {
            return;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("event", evt);
            values.put("key", type);
            // ts is the insertion time in milliseconds.
            values.put("ts", System.currentTimeMillis());
            db.insert("event", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    @Override
    public List<CountableEvent> getEventCounts(int top, List<Long> rowNums) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<CountableEvent> events = null;
        try {
            // The limit is top as text and no ordering is given, so which rows come back is left
            // to SQLite.
            Cursor cursor = db.query("event_count", new String[]{"_id", "event", "count", "ts"}, null, null, null, null, null, Integer.toString(top));
            if (cursor != null) {
                // top also sizes the list, so a negative top throws here and the method returns
                // null.
                events = new ArrayList<CountableEvent>(top);
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    CountableEvent obj = new CountableEvent();
                    obj.key = cursor.getString(1);
                    obj.count = cursor.getInt(2);
                    obj.timestamp = cursor.getLong(3);
                    // Ids are added in the same order as the events, so rowNums entry i matches
                    // list entry i.
                    if (rowNums != null) {
                        rowNums.add(id);
                    }
                    events.add(obj);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Null means failure, unlike an empty list for no rows; rowNums may already hold ids
            // added before the failure.
            return null;
        } finally {
            db.close();
        }

        return events;
    }

    @Override
    public List<String> getEvents(int top, List<Long> rowNums, String key) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<String> events = null;
        String selection = null;
        String[] selectionArgs = null;
        // A null or empty key returns events of every key.
        if ((key != null) && (key.length() > 0)) {
            selection = "key = ?";
            selectionArgs = new String[] { key };
        }

        try {
            Cursor cursor = db.query("event", new String[]{"_id", "event"}, selection, selectionArgs, null, null, null, Integer.toString(top));
            if (cursor != null) {
                events = new ArrayList<String>(top);
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    final String event = cursor.getString(1);
                    if (rowNums != null) {
                        rowNums.add(id);
                    }
                    events.add(event);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            db.close();
        }

        return events;
    }

    @Override
    public void addEventCount(String evt, int count) {
        if (evt == null) {
            return;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            // The lookup and the following write run in one transaction, so the counter change
            // commits as a single step.
            cursor = db.query("event_count", new String[]{"_id", "event", "count", "ts"}, "event = ?", new String[]{evt}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                // Adds to the stored total and refreshes ts: a stored 5 plus a count of 3 becomes
                // 8.
                values.put("count", count + cursor.getInt(2));
                values.put("ts", System.currentTimeMillis());
                db.update("event_count", values, "_id = ? AND event = ?", new String[]{Long.toString(cursor.getLong(0)), cursor.getString(1)});
            } else {
                ContentValues values = new ContentValues();
                values.put("event", evt);
                values.put("count", count);
                values.put("ts", System.currentTimeMillis());
                // First time this name is seen: a new row starts at count as given.
                db.insert("event_count", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    @Override
    public void putStatus(String key, String status) {
        if (key == null) {
            return;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues statusValues = new ContentValues();
            statusValues.put("key", key);
            statusValues.put("value", status);
            statusValues.put("ts", System.currentTimeMillis());
            // REPLACE on the key removes any old row first: putStatus("a","1") then
            // putStatus("a","2") leaves one row with value 2, and its sync column becomes null.
            db.insertWithOnConflict("status", null, statusValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    @Override
    public void deleteRows(String tableName, List<Long> rowNums) {
        // A null or empty list returns without opening the database.
        if ((rowNums == null) || (rowNums.size() <= 0)) {
            return;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            for (long rowNum : rowNums) {
                // One delete per id inside one transaction; tableName is used as given, so it must
                // name a table with an _id column, which status lacks.
                db.delete(tableName, "_id=" + rowNum, null);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
}

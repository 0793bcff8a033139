/*
 * Holds a key, a name, a timestamp and a value in final fields; the constructor passes key, name
 * and value through Preconditions.checkNotNull before storing them, while the timestamp is not
 * checked.
 */
package com.gl.analytics;

public class KeyValueEntry
{

    public final String key;
    public final String name;
    public final long timestamp;
    public final Object value;

    KeyValueEntry(String s, String s1, long l, Object obj)
    {
        Preconditions.checkNotNull(s);
        Preconditions.checkNotNull(s1);
        Preconditions.checkNotNull(obj);
        key = s;
        name = s1;
        timestamp = l;
        value = obj;
    }
}

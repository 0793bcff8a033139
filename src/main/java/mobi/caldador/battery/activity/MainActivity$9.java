/*
 * ByteCache that stores nothing: get always returns null and put discards its data, so every
 * lookup misses.
 */
package mobi.caldador.battery.activity;

import mobi.caldador.battery.g.ByteCache;

class MainActivity$9 implements ByteCache {
    final /* synthetic */ MainActivity this$0;

    MainActivity$9(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public byte[] get(String key) {
        return null;
    }

    public void put(String key, byte[] value) {
    }
}

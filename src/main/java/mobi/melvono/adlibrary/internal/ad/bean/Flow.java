/*
 * Filled by Gson; AdAgent maps only platform 8 to an adapter.
 */
package mobi.melvono.adlibrary.internal.ad.bean;

/** One network tried for a slot: its ad type (8 = myTarget) and that network's placement key. */
public class Flow {
    public int platform;
    public String key;
}

/*
 * A callback interface: onProgress may come many times before the single onFinish.
 */
package l;

/** Progress of a clean: the name of each item as it goes, then the end. */
public interface ScanCallback {
    void onProgress(String progress);

    void onFinish();
}

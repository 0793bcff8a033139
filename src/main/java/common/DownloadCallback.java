/*
 * The callback may throw; HttpManager catches and logs whatever it throws.
 */
package common;

/** Gets a download's result, or its failure. */
public interface DownloadCallback<R, E> {
    void onComplete(R result, E error) throws Exception;
}

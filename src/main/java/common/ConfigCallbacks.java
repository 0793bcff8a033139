/*
 * Only a holder for the nested callback type; it has no state or methods of its own.
 */
package common;

/** Callbacks of the remote config and update downloads. */
public class ConfigCallbacks {
    /** Told when a download was stored; last is the time it finished (ms). */
    public interface ConfigCallback {
        void onResult(Long last);
    }
}

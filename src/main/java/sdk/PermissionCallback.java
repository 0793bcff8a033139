/*
 * A callback contract that hands back one state for each requested permission, all in a single
 * array.
 */
package sdk;

/** Receives the state of each requested permission. */
public interface PermissionCallback {
    void onResult(PermissionState[] states);
}

/*
 * Implementers receive onGranted, or onDenied with the permission and two denial flags.
 */
package lib;

/** The answer to a runtime permission request. */
public interface PermissionCallback {
    void onDenied(String permission, boolean isPerForever, boolean isDenied);

    void onGranted();
}

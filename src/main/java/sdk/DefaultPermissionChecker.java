/*
 * True only when checkSelfPermission reports PERMISSION_GRANTED. A denied permission and an
 * unrecognized one both give false.
 */
package sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/** Checks a runtime permission against the app's granted ones. */
public class DefaultPermissionChecker implements PermissionChecker {
    @Override
    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

/*
 * Opens the permission-guide screen. A caller builds a PermissionTipsEntity through one of its
 * create methods and passes it to showTips, which hands it straight to
 * PermissionTipsActivity.start. The entity is Serializable, so it can be put into an Intent or
 * Bundle as a whole.
 */
package sdk;

import android.content.Context;

import java.io.Serializable;

import mobi.melvono.permissionsdk.PermissionTipsActivity;

/** Shows the guide over a settings page the permission screens open. */
public class PermissionManager {
    public static void showTips(Context context, PermissionTipsEntity entity) {
        PermissionTipsActivity.start(context, entity);
    }

    /** The permissions a guide is about, and the string resource of its text (0 for the default). */
    public static class PermissionTipsEntity implements Serializable {
        /**
         * Package-private, so only code in the sdk package reads the fields.
         */
        final String[] permissions;
        final int textRes;

        /**
         * Private, so instances come only from the two create methods; the array is stored as
         * passed, not copied.
         */
        private PermissionTipsEntity(String[] permissions, int textRes) {
            this.permissions = permissions;
            this.textRes = textRes;
        }

        public static PermissionTipsEntity create(String[] permissions) {
            return new PermissionTipsEntity(permissions, 0);
        }

        public static PermissionTipsEntity create(String[] permissions, int textRes) {
            return new PermissionTipsEntity(permissions, textRes);
        }
    }
}

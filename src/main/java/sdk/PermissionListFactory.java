/*
 * The public way to build a PermissionList, whose constructor is package-private.
 */
package sdk;

/** Makes the list of a runtime request from the permissions asked for. */
public class PermissionListFactory {
    public static PermissionList create(String[] permissions) {
        return new PermissionList(permissions);
    }
}

/*
 * Read-only holder of the permission names for one request.
 */
package sdk;

/** The permissions of one runtime request. */
public class PermissionList {
    private final String[] permissions;

    /**
     * Keeps the caller's array itself, not a copy; outside this package it is built through
     * PermissionListFactory.
     */
    PermissionList(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }
}

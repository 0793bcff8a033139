/*
 * A value pair of a permission name and its numeric state, handed to PermissionCallback in arrays.
 */
package sdk;

/** A permission and its state: 0 granted, 1 denied, 2 denied with "don't ask again". */
public class PermissionState {
    private final String permission;
    private final int state;

    /**
     * The state is stored as given; nothing here holds it to the range 0 to 2.
     */
    public PermissionState(String permission, int state) {
        this.permission = permission;
        this.state = state;
    }

    public String getPermission() {
        return permission;
    }

    public int getState() {
        return state;
    }
}

/*
 * An immutable event carrying which notification setting changed and its new on or off state.
 */
package l;

/** A notification setting switched: type 1 the notices, 2 the notification bar. */
public class NoticeEvent {
    public final boolean enabled;
    public final int type;

    public NoticeEvent(boolean enabled, int type) {
        this.enabled = enabled;
        this.type = type;
    }
}

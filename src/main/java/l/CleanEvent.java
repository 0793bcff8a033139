/*
 * Carries an event type and a size already formatted as text, read directly from final fields.
 */
package l;

/** Posted on the event bus when junk was found or cleaned. */
public class CleanEvent {
    public static final int TYPE_CLEAN = 1;

    public final int type;
    public final String size;

    public CleanEvent(int type, String size) {
        this.type = type;
        this.size = size;
    }
}

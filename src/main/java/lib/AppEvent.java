/*
 * An immutable event carrying one string value for listeners on the cleaner home.
 */
package lib;

/** An app-wide event for the cleaner home. */
public class AppEvent {
    public final String value;

    public AppEvent(String value) {
        this.value = value;
    }
}

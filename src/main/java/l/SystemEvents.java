/*
 * Two immutable event types, posted when a settings switch or a notification-bar switch changes.
 * Listeners tell them apart by class and by type number.
 */
package l;

/** Events of system state that the cleaner posts on the event bus. */
public class SystemEvents {
    /** Debug mode switched in the settings. */
    public static class DebugModeEvent {
        public final boolean enabled;

        public DebugModeEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** A switch of the notification bar changed: 1 wifi, 2 connectivity, 3 torch, 4 ringer, 5 bluetooth. */
    public static class StateEvent {
        public final int type;

        public StateEvent(int type) {
            this.type = type;
        }
    }
}

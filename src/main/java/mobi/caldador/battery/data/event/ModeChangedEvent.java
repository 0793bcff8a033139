package mobi.caldador.battery.data.event;

/**
 * Posted by AddModeActivity, after a power mode is saved.
 */
public class ModeChangedEvent {
}

package mobi.caldador.battery.data.event;

/**
 * Posted by the examine animation, when it ends.
 */
public class AnimationDoneEvent {
}

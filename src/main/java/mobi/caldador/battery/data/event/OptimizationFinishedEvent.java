package mobi.caldador.battery.data.event;

/**
 * Posted by PowerOptimizationActivity, when optimisation ends.
 */
public class OptimizationFinishedEvent {
}

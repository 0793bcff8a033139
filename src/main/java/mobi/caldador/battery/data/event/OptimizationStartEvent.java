package mobi.caldador.battery.data.event;

/**
 * Posted by PowerOptimizationActivity, when optimisation starts.
 */
public class OptimizationStartEvent {
}

/*
 * A single-method callback; the implementer reacts once an optimisation pass has succeeded.
 */
package mobi.caldador.battery.manager;

/**
 * Told when the running apps have been stopped.
 */
public interface OptimizationResultListener {
    void onOptimizeSuccess();
}

/*
 * The two joining styles LineGraphView can be set to.
 */
package mobi.caldador.battery.widget;

/**
 * How LineGraphView joins its points.
 */
public enum GraphType {
    CURVE, LINE
}

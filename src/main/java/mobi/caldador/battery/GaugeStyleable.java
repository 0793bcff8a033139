/*
 * Exposes the generated styleable array of the power gauge dial under this class.
 */
package mobi.caldador.battery;

/**
 * Attribute array of the gauge dials (res/values/attrs_older.xml), as the views read it.
 */
public final class GaugeStyleable {

    public static final int[] PowerGaugeDialView = R.styleable.PowerGaugeDialView;
}

package mobi.caldador.battery.fragment.powergauge;

/**
 * Follows the power gauge animation; onAnimationUpdate gets the fraction played, 0 to 1.
 */
public interface PowerGaugeListener {

    void onAnimationStart();

    void onAnimationUpdate(float time);

    void onAnimationCancel();

    void onAnimationEnd();
}

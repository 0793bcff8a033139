/*
 * Implemented by screens that handle the title bar's back tap themselves.
 */
package mobi.caldador.battery.widget;

/**
 * Told when the title bar's back button is tapped.
 */
public interface BackButtonListener {

    void onClickBackBtn();
}

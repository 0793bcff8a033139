/*
 * Callback interface with a single method for the confirm press.
 */
package mobi.caldador.battery.fragment;

/**
 * Told when the user confirms the optimisation-finished dialog.
 */
public interface DialogListener {
    void onDialogConfirm();
}

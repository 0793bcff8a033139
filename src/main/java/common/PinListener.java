/*
 * Callbacks a PIN lock reports through: start, success, clear, error, progress, a digit press, a
 * delete and a reset.
 */
package common;

public interface PinListener {
    void onStart();

    void onSuccess();

    void onClear();

    void onError();

    void onProgress();

    void onDelete();

    void onNumberPress();

    void onReset();
}

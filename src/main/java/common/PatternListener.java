/*
 * Callbacks a pattern lock reports through, from start and drawing to success, a wrong pattern, an
 * error or a reset.
 */
package common;

public interface PatternListener {
    void onStart();

    void onSuccess();

    void onWrongPattern();

    void onProgress();

    void onPatternError();

    void onDrawStart();

    void onDrawEnd();

    void onReset();
}

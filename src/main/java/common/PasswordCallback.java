/*
 * Callbacks through which LockManager reports a lock check: a correct or wrong password, a cancel,
 * and fingerprint events.
 */
package common;

public interface PasswordCallback {
    void onPwdCorrect();

    void onPwdWrong();

    void onCancel();

    void onFingerprintStart();

    void onFingerprintStop();

    void onFingerprintError();

    void onFingerprintFailed();
}

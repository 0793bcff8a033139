/*
 * Callbacks for the password setup flow: a changed password, an idle state and a reset request.
 */
package common;

public interface PasswordSetListener {
    void onPasswordChanged();

    void onIdle();

    void onResetRequested();
}

/*
 * UserPresentReceiver calls this when the user gets past the lock screen.
 */
package mobi.rendalia.fastcharge.corelibrary.receiver;

public interface UserPresentListener {
	void onUserPresent();
}

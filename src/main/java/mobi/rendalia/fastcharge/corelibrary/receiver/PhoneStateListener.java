/*
 * PhoneStateReceiver calls this with the broadcast's state extra, passed through unchanged.
 */
package mobi.rendalia.fastcharge.corelibrary.receiver;

public interface PhoneStateListener {
	/**
	 * state is one of TelephonyManager's EXTRA_STATE_IDLE, _RINGING, _OFFHOOK.
	 */
	void onCallStateChanged(String state);
}

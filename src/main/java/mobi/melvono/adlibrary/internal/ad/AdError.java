/*
 * Immutable failure value whose toString renders, for example, AdError{slot_id=main,
 * message=NO_FILL}; only the reason has a getter.
 */
package mobi.melvono.adlibrary.internal.ad;

/** Why a slot got no ad: the slot id and a reason such as "NO_FILL". */
public class AdError {
    private final String slotId;
    private final String message;

    public AdError(String slotId, String message) {
        this.slotId = slotId;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{slot_id=" + slotId + ", message=" + message + "}";
    }
}

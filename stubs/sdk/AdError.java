// Stand-in for the monsdk ad SDK's load error (sdk.AdError), which no registry serves.
package sdk;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{" + message + "}";
    }
}

// Stand-in for the monsdk ad SDK's ad config, of which the app uses only the listener of a shown ad.
package sdk;

public class AdConfig {
    public interface AdListener {
        void onError(AdError error);

        void onClosed();
    }
}

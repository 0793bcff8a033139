/*
 * The older loadAd forwards it to AdLoadListener.onAdClosed along with the request.
 */
package mobi.melvono.adlibrary.internal.ad;

/** Told when the user closes a shown ad through its cancel view. */
public interface OnCancelAdListener {
    void cancelAd();
}

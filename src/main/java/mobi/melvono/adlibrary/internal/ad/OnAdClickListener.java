/*
 * AdAgent's older loadAd forwards it to AdLoadListener.onAdClicked along with the request.
 */
package mobi.melvono.adlibrary.internal.ad;

/** Told when the user clicks a shown ad. */
public interface OnAdClickListener {
    void onAdClicked();
}

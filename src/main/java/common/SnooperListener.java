/*
 * Callbacks a snooper screen raises for closing, settings, album, sharing a photo and rating.
 */
package common;

public interface SnooperListener {
    void onClose();

    void onSettings();

    void onAlbum();

    void onShare(IntruderPhoto photo);

    void onRate();
}

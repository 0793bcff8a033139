/*
 * The array is indexed directly by ad type, so SHOW_PLATFROM_THING[8] is VK_NATIVE_SHOW and the
 * unused types 0, 3, 6 and 7 give UNKNOWN_SHOW.
 */
package mobi.melvono.adlibrary.internal.ad;

/** Event names, indexed by ad type (1 Facebook, 2 AdMob banner, 4 AdMob app, 5 AdMob content, 8 myTarget). */
public class AdEventConstants {
    public static final String[] SHOW_PLATFROM_THING = {"UNKNOWN_SHOW", "FB_NATIVE_SHOW", "ADMOB_BANNER_SHOW",
            "UNKNOWN_SHOW", "ADMOB_NATIVE_APP_SHOW", "ADMOB_NATIVE_CONTENT_SHOW", "UNKNOWN_SHOW", "UNKNOWN_SHOW",
            "VK_NATIVE_SHOW"};
}

/*
 * Applies the stored app language to a screen's base context through LanguageManager.
 */
package lib;

import android.content.Context;

import l.LanguageManager;

/** Prepares the base context of a screen: the chosen language. */
public class BaseContextHelper {
    public static void attach(Context context) {
        LanguageManager.applyLanguage(context);
    }
}

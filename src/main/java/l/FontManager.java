/*
 * Lazily creates one light sans-serif typeface and returns that same instance on every later call.
 */
package l;

import android.graphics.Typeface;

/** The typeface of the large size figures. */
public class FontManager {
    private static Typeface typeface;

    public static Typeface get() {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return typeface;
    }
}

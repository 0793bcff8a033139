/*
 * Turns text into a trimmed string and treats null as empty, so " ab " gives "ab".
 */
package common;

public class TextHelper {

    public static String asString(CharSequence text) {
        return text == null ? "" : text.toString().trim();
    }
}

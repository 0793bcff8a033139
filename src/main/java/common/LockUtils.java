/*
 * Joins a list of digits or pattern cells into one string for the password hash.
 */
package common;

import java.util.List;

public class LockUtils {

    /** The digits or pattern cells as one string, e.g. [1, 2, 3, 4] gives "1234". */
    public static String listToString(List<Integer> values) {
        StringBuilder sb = new StringBuilder();
        for (Integer value : values) {
            // Each Integer is appended as its decimal text with no separator, so [1, 12] and [11,
            // 2] both give "112", and a null element adds "null".
            sb.append(value);
        }
        return sb.toString();
    }
}

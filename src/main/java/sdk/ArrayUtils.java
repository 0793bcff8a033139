/*
 * Null and zero-length arrays both count as empty.
 */
package sdk;

/** Array helpers of the permission screens. */
public class ArrayUtils {
    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }
}

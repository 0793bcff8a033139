/*
 * A single callback, onKeyPressed, with no arguments or result.
 */
package common;

public interface InputingInterface {
    void onKeyPressed();
}

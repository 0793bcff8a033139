/*
 * JunkAdapter passes the new checked state of the box the user tapped.
 */
package l;

/** Told when the user checks or unchecks junk. */
public interface SelectionListener {
    void onSelectionChanged(boolean selected);
}

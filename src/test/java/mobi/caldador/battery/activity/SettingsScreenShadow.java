/*
 * A Robolectric shadow of AccessibilityNodeInfo replaces two search methods with plain scans of a
 * node's direct children. Deeper descendants are never searched. Each call returns a new list,
 * which is empty when no child matches. Tests build a node tree whose children carry text or view
 * ids, and the code under test then searches it as it would a real screen.
 */
package mobi.caldador.battery.activity;

import android.view.accessibility.AccessibilityNodeInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a test's node tree answer the searches an accessibility service makes on the system's
 * Settings screens: by view id, and by text contained in a node, ignoring case.
 */
@Implements(AccessibilityNodeInfo.class)
public class SettingsScreenShadow extends ShadowAccessibilityNodeInfo {

    /**
     * Robolectric injects the real node being shadowed here, and its children are what both
     * searches walk.
     */
    @RealObject
    private AccessibilityNodeInfo node;

    @Implementation
    protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            // Children with null text are skipped. The match is a substring test with both sides
            // lowercased, so searching "stop" matches a child whose text is "FORCE STOP".
            if (child.getText() != null && child.getText().toString().toLowerCase().contains(text.toLowerCase())) {
                found.add(child);
            }
        }
        return found;
    }

    @Implementation
    protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String viewId) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++) {
            // Only an exact id string matches. Because equals is called on viewId, a child whose
            // id name is null never matches.
            if (viewId.equals(node.getChild(i).getViewIdResourceName())) {
                found.add(node.getChild(i));
            }
        }
        return found;
    }
}

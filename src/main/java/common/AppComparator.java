/*
 * Collator.getInstance uses the default locale, so names sort by its rules rather than by raw char
 * codes. With lockedFirst set, lock state decides the order before the name does.
 */
package common;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by name, locked ones first when asked.
 */
public class AppComparator implements Comparator<AppInfo> {
    private final boolean lockedFirst;
    private final Collator collator = Collator.getInstance();

    public AppComparator(boolean lockedFirst) {
        this.lockedFirst = lockedFirst;
    }

    @Override
    public int compare(AppInfo a, AppInfo b) {
        if (lockedFirst && a.isLocked() != b.isLocked()) {
            return a.isLocked() ? -1 : 1;
        }
        // String.valueOf turns a null name into the text null, so the collator never receives
        // null.
        return collator.compare(String.valueOf(a.getAppName()), String.valueOf(b.getAppName()));
    }
}

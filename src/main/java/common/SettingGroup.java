/*
 * Groups setting rows under a type that picks the header title; the item list is kept by
 * reference.
 */
package common;

import java.util.List;

public class SettingGroup {

    public enum GroupType {
        GENERAL, SECURITY, INTRUDER
    }

    private final GroupType type;
    private final List<SettingItem> items;

    public SettingGroup(GroupType type, List<SettingItem> items) {
        this.type = type;
        this.items = items;
    }

    public GroupType getType() {
        return type;
    }

    public List<SettingItem> getItems() {
        return items;
    }

    public int getTitleRes() {
        switch (type) {
            case SECURITY:
                return ResourceIds.StringIds.setting_group_security;
            case INTRUDER:
                return ResourceIds.StringIds.setting_group_intruder;
            // GENERAL and any type not listed above share the general title.
            default:
                return ResourceIds.StringIds.setting_group_general;
        }
    }
}

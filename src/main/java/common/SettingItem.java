/*
 * Describes a settings row by a numeric id and an option resource; the id alone chooses the title
 * through a fixed mapping.
 */
package common;

/**
 * A settings row: its id and the option shown beside it (a string resource, or -1).
 */
public class SettingItem {

    /**
     * Ids 1 to 7 are plain row ids, while PIN and PATTERN reuse string resource values as their
     * ids.
     */
    public static class ItemId {
        public static final int PASSWORD = 1;
        public static final int SECURITY_QUESTION = 2;
        public static final int FINGERPRINT = 3;
        public static final int INTRUDER = 4;
        public static final int INCORRECT_ATTEMPT = 5;
        public static final int RATE = 6;
        public static final int FEEDBACK = 7;
        public static final int PIN = ResourceIds.StringIds.setting_pin;
        public static final int PATTERN = ResourceIds.StringIds.setting_pattern;
    }

    private final int id;
    /**
     * A string resource id when positive; the adapter shows nothing for -1 or 0.
     */
    private final int option;

    public SettingItem(int id, int option) {
        this.id = id;
        this.option = option;
    }

    public int getId() {
        return id;
    }

    public int getOption() {
        return option;
    }

    /** The row's title, or 0 for the general row's lock switch title. */
    public int getTitleRes() {
        // Ids 1 to 7 map to their own titles; any other id, such as 0 or 8, gets setting_lock_on.
        switch (id) {
            case ItemId.PASSWORD:
                return ResourceIds.StringIds.setting_password;
            case ItemId.SECURITY_QUESTION:
                return ResourceIds.StringIds.setting_question;
            case ItemId.FINGERPRINT:
                return ResourceIds.StringIds.setting_fingerprint;
            case ItemId.INTRUDER:
                return ResourceIds.StringIds.setting_intruder;
            case ItemId.INCORRECT_ATTEMPT:
                return ResourceIds.StringIds.setting_attempts;
            case ItemId.RATE:
                return ResourceIds.StringIds.setting_rate;
            case ItemId.FEEDBACK:
                return ResourceIds.StringIds.setting_feedback;
            default:
                return ResourceIds.StringIds.setting_lock_on;
        }
    }
}

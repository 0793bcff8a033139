/*
 * Gathers the resource ids used by the app lock code into nested classes by resource kind. The
 * capitalized classes hold most ids. The lowercase classes layout, id, string and color copy R's
 * own class names, so code that refers to ids by R's names can point here instead. A few ids
 * appear in two classes with the same value. Every constant is an int id, or an int array for
 * styleables, not the resource itself.
 */
package common;

import mobi.caldador.battery.R;

/**
 * The app lock's resource ids under the names its code uses; each equals the R value.
 */
public final class ResourceIds {

    /**
     * Layout ids for inflating or setting content views.
     */
    public static final class LayoutIds {
        public static final int activity_attempt = R.layout.activity_attempt;
        public static final int activity_locker_top = R.layout.activity_locker_top;
        public static final int activity_snooper_info = R.layout.activity_snooper_info;
        public static final int applock_item_delete = R.layout.applock_item_delete;
        public static final int applock_item_keyboard = R.layout.applock_item_keyboard;
        public static final int locker_activity_album = R.layout.locker_activity_album;
        public static final int locker_activity_feedback = R.layout.locker_activity_feedback;
        public static final int locker_activity_finger = R.layout.locker_activity_finger;
        public static final int locker_activity_lock = R.layout.locker_activity_lock;
        public static final int locker_activity_photo = R.layout.locker_activity_photo;
        public static final int locker_activity_security_question = R.layout.locker_activity_security_question;
        public static final int locker_activity_set_locker = R.layout.locker_activity_set_locker;
        public static final int locker_activity_setting = R.layout.locker_activity_setting;
        public static final int locker_activity_success = R.layout.locker_activity_success;
        public static final int locker_clean_activity = R.layout.locker_clean_activity;
        public static final int locker_fragment_pattern = R.layout.locker_fragment_pattern;
        public static final int locker_item_app = R.layout.locker_item_app;
        public static final int locker_item_group = R.layout.locker_item_group;
        /**
         * PhotoAdapter inflates this for each grid cell, with the RecyclerView as parent and
         * without attaching.
         */
        public static final int locker_item_photo = R.layout.locker_item_photo;
        public static final int locker_item_setting = R.layout.locker_item_setting;
        public static final int locker_spinner_drop_item = R.layout.locker_spinner_drop_item;
        public static final int locker_view_pin = R.layout.locker_view_pin;
        public static final int view_after_unlock_app = R.layout.view_after_unlock_app;
        public static final int view_snooper_info = R.layout.view_snooper_info;
        public static final int view_snooper_preview = R.layout.view_snooper_preview;
    }

    /**
     * View ids for findViewById; an id is found only inside a view tree that declares it, and
     * otherwise findViewById returns null.
     */
    public static final class ViewIds {
        public static final int app_icon = R.id.app_icon;
        public static final int attempt_back = R.id.attempt_back;
        public static final int attempt_four = R.id.attempt_four;
        public static final int attempt_group = R.id.attempt_group;
        public static final int attempt_one = R.id.attempt_one;
        public static final int attempt_three = R.id.attempt_three;
        public static final int attempt_two = R.id.attempt_two;
        public static final int bt_button = R.id.bt_button;
        public static final int btn_opened = R.id.btn_opened;
        public static final int btn_settings = R.id.btn_settings;
        public static final int delete = R.id.delete;
        public static final int expandable_list_view = R.id.expandable_list_view;
        public static final int feedback_desc = R.id.feedback_desc;
        public static final int feedback_email = R.id.feedback_email;
        public static final int feedback_submit = R.id.feedback_submit;
        public static final int img_back = R.id.img_back;
        public static final int img_check = R.id.img_check;
        public static final int img_delete = R.id.img_delete;
        public static final int img_edit = R.id.img_edit;
        public static final int img_photo = R.id.img_photo;
        /**
         * PhotoAdapter's Holder looks up item_check here and item_photo below, inside
         * locker_item_photo.
         */
        public static final int item_check = R.id.item_check;
        public static final int item_icon = R.id.item_icon;
        public static final int item_lock = R.id.item_lock;
        public static final int item_name = R.id.item_name;
        public static final int item_option = R.id.item_option;
        public static final int item_photo = R.id.item_photo;
        public static final int iv_cancel = R.id.iv_cancel;
        public static final int iv_main_app_icon = R.id.iv_main_app_icon;
        public static final int iv_main_app_name = R.id.iv_main_app_name;
        public static final int key_number = R.id.key_number;
        public static final int layout_root = R.id.layout_root;
        public static final int listviewApp = R.id.listviewApp;
        public static final int ll_permission_opened = R.id.ll_permission_opened;
        public static final int ll_permission_to_open = R.id.ll_permission_to_open;
        public static final int locker_pin_finger_iv = R.id.locker_pin_finger_iv;
        public static final int loker_pattern_finger_iv = R.id.loker_pattern_finger_iv;
        public static final int pattern = R.id.pattern;
        public static final int pattern_set_hint = R.id.pattern_set_hint;
        public static final int pattern_set_view = R.id.pattern_set_view;
        public static final int pin_locker = R.id.pin_locker;
        public static final int preview_content = R.id.preview_content;
        public static final int preview_share = R.id.preview_share;
        public static final int preview_snooper_main = R.id.preview_snooper_main;
        public static final int progress = R.id.progress;
        public static final int question_answer = R.id.question_answer;
        public static final int question_questions = R.id.question_questions;
        public static final int question_submit = R.id.question_submit;
        public static final int rl_back = R.id.rl_back;
        public static final int rl_change_password_success = R.id.rl_change_password_success;
        public static final int rl_check = R.id.rl_check;
        public static final int rl_delete = R.id.rl_delete;
        public static final int rl_edit = R.id.rl_edit;
        public static final int rl_finger_view = R.id.rl_finger_view;
        public static final int rl_novalue = R.id.rl_novalue;
        public static final int rl_pattern = R.id.rl_pattern;
        public static final int rl_pin = R.id.rl_pin;
        public static final int rl_settings = R.id.rl_settings;
        public static final int rl_share = R.id.rl_share;
        public static final int rl_value = R.id.rl_value;
        public static final int rv_phtot = R.id.rv_phtot;
        public static final int set_lock_back = R.id.set_lock_back;
        public static final int set_lock_change = R.id.set_lock_change;
        public static final int set_lock_change_txt = R.id.set_lock_change_txt;
        public static final int set_lock_reset = R.id.set_lock_reset;
        public static final int set_lock_view = R.id.set_lock_view;
        public static final int snooper_album = R.id.snooper_album;
        public static final int snooper_close = R.id.snooper_close;
        public static final int snooper_info_content = R.id.snooper_info_content;
        public static final int snooper_photo = R.id.snooper_photo;
        public static final int snooper_rate = R.id.snooper_rate;
        public static final int snooper_settings = R.id.snooper_settings;
        public static final int snooper_share = R.id.snooper_share;
        public static final int snooper_time = R.id.snooper_time;
        public static final int title_answer = R.id.title_answer;
        public static final int tv_app_desc = R.id.tv_app_desc;
        public static final int tv_ginger = R.id.tv_ginger;
        public static final int tv_permission_camera = R.id.tv_permission_camera;
        public static final int tv_permission_storage = R.id.tv_permission_storage;
    }

    /**
     * String ids, resolved against the current locale when text is shown.
     */
    public static final class StringIds {
        public static final int album_delete_confirm = R.string.album_delete_confirm;
        public static final int applock_cancel = R.string.applock_cancel;
        public static final int applock_delete = R.string.applock_delete;
        public static final int applock_title = R.string.applock_title;
        public static final int blueteeth = R.string.blueteeth;
        public static final int clean = R.string.clean;
        public static final int clean_confirm = R.string.clean_confirm;
        public static final int exit_confirm_content = R.string.exit_confirm_content;
        public static final int exit_confirm_leave = R.string.exit_confirm_leave;
        public static final int exit_confirm_stay = R.string.exit_confirm_stay;
        public static final int finger_touch_view_text = R.string.finger_touch_view_text;
        public static final int fingerprint_error_text = R.string.fingerprint_error_text;
        public static final int fingerprint_pattern_error_text = R.string.fingerprint_pattern_error_text;
        public static final int fingerprint_pin_error_text = R.string.fingerprint_pin_error_text;
        public static final int fingerprint_view_text = R.string.fingerprint_view_text;
        public static final int locker_notification_text = R.string.locker_notification_text;
        public static final int locker_permission_app_desc = R.string.locker_permission_app_desc;
        /**
         * PermissionDialog passes this and applock_cancel to ConfirmDialog as its button texts.
         */
        public static final int permission_dialog_ok = R.string.permission_dialog_ok;
        /**
         * PermissionUtils.showPermissionGuide shows this in a long toast.
         */
        public static final int permission_guide = R.string.permission_guide;
        public static final int question_set_ok = R.string.question_set_ok;
        public static final int question_submit = R.string.question_submit;
        public static final int recent = R.string.recent;
        public static final int reset_passcode_question = R.string.reset_passcode_question;
        public static final int reset_pwd_success = R.string.reset_pwd_success;
        public static final int set_lock_change_pattern = R.string.set_lock_change_pattern;
        public static final int set_lock_change_pin = R.string.set_lock_change_pin;
        public static final int set_lock_confirm = R.string.set_lock_confirm;
        public static final int set_lock_not_match = R.string.set_lock_not_match;
        public static final int set_lock_pattern_new = R.string.set_lock_pattern_new;
        public static final int set_lock_reset = R.string.set_lock_reset;
        public static final int set_security_question_empty = R.string.set_security_question_empty;
        public static final int setting_attempts = R.string.setting_attempts;
        public static final int setting_feedback = R.string.setting_feedback;
        public static final int setting_fingerprint = R.string.setting_fingerprint;
        public static final int setting_group_general = R.string.setting_group_general;
        public static final int setting_group_intruder = R.string.setting_group_intruder;
        public static final int setting_group_security = R.string.setting_group_security;
        public static final int setting_intruder = R.string.setting_intruder;
        public static final int setting_lock_on = R.string.setting_lock_on;
        public static final int setting_password = R.string.setting_password;
        public static final int setting_pattern = R.string.setting_pattern;
        public static final int setting_pin = R.string.setting_pin;
        public static final int setting_question = R.string.setting_question;
        public static final int setting_rate = R.string.setting_rate;
        public static final int usage_tip_content = R.string.usage_tip_content;
        public static final int wifi = R.string.wifi;
        public static final int wrong_answer = R.string.wrong_answer;
    }

    /**
     * Drawable ids for backgrounds, icons and state images.
     */
    public static final class DrawableIds {
        public static final int applock_delete = R.drawable.applock_delete;
        public static final int back = R.drawable.back;
        public static final int clean_lock = R.drawable.clean_lock;
        public static final int finger_green_icon = R.drawable.finger_green_icon;
        public static final int finger_red_icon = R.drawable.finger_red_icon;
        public static final int keyboard_selector = R.drawable.keyboard_selector;
        public static final int lock_state_false = R.drawable.lock_state_false;
        public static final int lock_state_true = R.drawable.lock_state_true;
        /**
         * PhotoAdapter picks between this and locker_album_allcheck_true as the check background,
         * by the photo's checked flag.
         */
        public static final int locker_album_allcheck_false = R.drawable.locker_album_allcheck_false;
        public static final int locker_album_allcheck_true = R.drawable.locker_album_allcheck_true;
        public static final int locker_back_edit = R.drawable.locker_back_edit;
        public static final int locker_blueteeth = R.drawable.locker_blueteeth;
        public static final int locker_lock_icon = R.drawable.locker_lock_icon;
        public static final int locker_menu = R.drawable.locker_menu;
        public static final int locker_notification = R.drawable.locker_notification;
        public static final int locker_wifi = R.drawable.locker_wifi;
    }

    /**
     * These are ids of dimension resources, not sizes; a size must be read through Resources, such
     * as getDimensionPixelSize.
     */
    public static final class DimenIds {
        public static final int album_padding_right = R.dimen.album_padding_right;
        public static final int album_recycle = R.dimen.album_recycle;
        public static final int default_keyboard_key = R.dimen.default_keyboard_key;
        public static final int permission_title_txt_normal = R.dimen.permission_title_txt_normal;
        public static final int permission_title_txt_other = R.dimen.permission_title_txt_other;
    }

    /**
     * These are color resource ids, not color values; they must be resolved, for example with
     * ContextCompat.getColor, before painting.
     */
    public static final class ColorIds {
        public static final int applock_accent = R.color.applock_accent;
        public static final int applock_black_main = R.color.applock_black_main;
        public static final int pattern_dot = R.color.pattern_dot;
        public static final int pattern_line = R.color.pattern_line;
        public static final int red_main = R.color.red_main;
        public static final int set_lock_hint_color = R.color.set_lock_hint_color;
    }

    /**
     * Style resource ids for places that take a style id.
     */
    public static final class StyleIds {
        public static final int permission_activity_title_txt = R.style.permission_activity_title_txt;
        public static final int permission_activity_title_txt_other = R.style.permission_activity_title_txt_other;
    }

    /**
     * LockSettings keeps the chosen security question only as an int index, 0 by default.
     */
    public static final class ArrayIds {
        public static final int security_questions = R.array.security_questions;
    }

    /**
     * Each int array is an attribute set for obtainStyledAttributes, and each index constant is a
     * position in the TypedArray that set returns. The arrays are the same objects as in R, not
     * copies, so writing into them changes R's arrays too.
     */
    public static final class StyleableAttrs {
        public static final int[] KeyboardNew = R.styleable.KeyboardNew;
        /**
         * KeyboardNew indices are valid only in a TypedArray obtained with the KeyboardNew set.
         */
        public static final int KeyboardNew_delete_icon = R.styleable.KeyboardNew_delete_icon;
        public static final int KeyboardNew_txtColor = R.styleable.KeyboardNew_txtColor;
        public static final int KeyboardNew_txtSize = R.styleable.KeyboardNew_txtSize;
        public static final int[] LockButton = R.styleable.LockButton;
        /**
         * LockButton indices are valid only in a TypedArray obtained with the LockButton set.
         */
        public static final int LockButton_lock_rippleColor = R.styleable.LockButton_lock_rippleColor;
        public static final int LockButton_lock_rippleSize = R.styleable.LockButton_lock_rippleSize;
        public static final int LockButton_lock_rippleSpeed = R.styleable.LockButton_lock_rippleSpeed;
    }

    public static final class layout {
        /**
         * locker_fragment_pin appears only in this lowercase class, not in LayoutIds.
         */
        public static final int locker_fragment_pin = R.layout.locker_fragment_pin;
    }

    public static final class id {
        /**
         * These pin_lock ids appear only here, not in ViewIds.
         */
        public static final int pin_lock_indicator = R.id.pin_lock_indicator;
        public static final int pin_lock_key = R.id.pin_lock_key;
        public static final int pin_lock_set_hint = R.id.pin_lock_set_hint;
    }

    public static final class string {
        /**
         * These three equal the StringIds entries of the same names, so either class gives the
         * same string.
         */
        public static final int set_lock_confirm = R.string.set_lock_confirm;
        public static final int set_lock_not_match = R.string.set_lock_not_match;
        public static final int set_lock_pattern_new = R.string.set_lock_pattern_new;
    }

    public static final class color {
        /**
         * Both equal the ColorIds entries of the same names.
         */
        public static final int applock_black_main = R.color.applock_black_main;
        public static final int red_main = R.color.red_main;
    }
}

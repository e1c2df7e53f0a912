/*
 * Re-exports string resource ids from the app's generated R class, so code in app.more can name
 * its texts through this class. Each field equals the R.string entry of the same name, and the
 * fields are kept in alphabetical order.
 */
package app.more;

import com.velrator.online.studentpad.R;

/**
 * Texts of the more, profile and password screens.
 */
public final class ResStringLogin {
    /**
     * These fields hold resource ids, not texts. Resolve them with getString, or pass one to
     * NetCallback.getErrorHintMessage, which falls back to it when the server sent no error
     * message.
     */
    public static final int dlg_cancel = R.string.dlg_cancel;
    public static final int female = R.string.female;
    public static final int help_center = R.string.help_center;
    public static final int login_during_verify_code = R.string.login_during_verify_code;
    public static final int male = R.string.male;
    public static final int modify_failure = R.string.modify_failure;
    public static final int modify_success = R.string.modify_success;
    public static final int nick_name_is_not_empty = R.string.nick_name_is_not_empty;
    public static final int other_brain_pen = R.string.other_brain_pen;
    public static final int other_setting = R.string.other_setting;
    public static final int send_failure = R.string.send_failure;
    public static final int send_msg_tip_s = R.string.send_msg_tip_s;
    public static final int send_success = R.string.send_success;
    public static final int set_new_password_successful = R.string.set_new_password_successful;
    public static final int text_get_verify_code = R.string.text_get_verify_code;
    public static final int title_dlg_replace_avatar = R.string.title_dlg_replace_avatar;
    public static final int upload_img_failed = R.string.upload_img_failed;
    public static final int you_can_only_enter_chinese_english_digital = R.string.you_can_only_enter_chinese_english_digital;
}

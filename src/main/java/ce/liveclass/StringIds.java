/*
 * Gives the live classroom code its twelve string resource ids under their own names. Each field
 * only reads the R.string entry of the same name, so the texts themselves live in the resources
 * and are looked up through a Context.
 */
package ce.liveclass;

import com.velrator.online.studentpad.R;

/**
 * Texts of the live classroom.
 */
public final class StringIds {
    public static final int cancel = R.string.cancel;
    public static final int class_answer_upload_img_fail = R.string.class_answer_upload_img_fail;
    public static final int class_dlg_cancel = R.string.class_dlg_cancel;
    public static final int class_fresh = R.string.class_fresh;
    /**
     * Field names match the resource names exactly, including suffixes such as v2 and 2; renaming
     * a resource without its field stops the build here.
     */
    public static final int class_live_message_input_hint_v2 = R.string.class_live_message_input_hint_v2;
    public static final int class_remind_title = R.string.class_remind_title;
    public static final int class_resend = R.string.class_resend;
    public static final int class_resend_that_message = R.string.class_resend_that_message;
    public static final int class_text_live_class_ban_sound = R.string.class_text_live_class_ban_sound;
    public static final int class_text_live_class_exit_confirm_content_2 = R.string.class_text_live_class_exit_confirm_content_2;
    public static final int class_text_live_class_open_sound = R.string.class_text_live_class_open_sound;
    public static final int class_text_live_class_refresh_message = R.string.class_text_live_class_refresh_message;
}

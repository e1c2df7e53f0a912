/*
 * Gathers the string resource ids used by the lesson replay screen and its help dialog, each
 * constant holding the id of the resource with the same name.
 */
package ce.res;

import com.velrator.online.studentpad.R;

/**
 * Texts of the lesson replay screen.
 */
public final class StringIds {
    public static final int class_dlg_cancel = R.string.class_dlg_cancel;
    public static final int replay_lesson_list_item = R.string.replay_lesson_list_item;
    public static final int text_dlg_start_help_title = R.string.text_dlg_start_help_title;
    public static final int text_live_class_help_success = R.string.text_live_class_help_success;
    public static final int text_please_input_your_phone_number = R.string.text_please_input_your_phone_number;
    public static final int text_start_help = R.string.text_start_help;
}

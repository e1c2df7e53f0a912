package ce.res;

import com.velrator.online.studentpad.R;

/**
 * View ids of the lesson replay screen and its help dialog.
 */
public final class ViewIds {
    /**
     * Gathers the view ids of the lesson replay screen and its help dialog in alphabetical order,
     * each constant holding the id of the same name.
     */
    public static final int et_input_number = R.id.et_input_number;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_delete_text = R.id.iv_delete_text;
    public static final int iv_help = R.id.iv_help;
    public static final int lesson_list_view = R.id.lesson_list_view;
    public static final int ll_right_live = R.id.ll_right_live;
    public static final int music_progress = R.id.music_progress;
    public static final int tab_layout = R.id.tab_layout;
    public static final int tv_progress = R.id.tv_progress;
    public static final int tv_total = R.id.tv_total;
    public static final int view_music = R.id.view_music;
    public static final int viewpager = R.id.viewpager;
    public static final int vv_lesson = R.id.vv_lesson;
}

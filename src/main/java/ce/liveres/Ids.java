/*
 * Collects the generated view ids used by the live video views in one place, each field reading
 * the R.id entry of the same name. The values only identify views inside the layouts that declare
 * them.
 */
package ce.liveres;

import com.velrator.online.studentpad.R;

/**
 * View ids of the live video views (LiveLayoutView, the pad and phone play views, TeamLivePageView).
 */
public final class Ids {
    /**
     * ctvSignalBg and vSignalBg are two separate ids, so using one where the other is meant finds
     * a different view or none.
     */
    public static final int ctvSignalBg = R.id.ctvSignalBg;
    public static final int fl_left_board = R.id.fl_left_board;
    public static final int iv_prise_part2 = R.id.iv_prise_part2;
    public static final int live_assistant = R.id.live_assistant;
    /**
     * live_other_1 to live_other_6 are six separate fields, and nothing here orders them, so code
     * that walks the other tiles must list them itself.
     */
    public static final int live_other_1 = R.id.live_other_1;
    public static final int live_other_2 = R.id.live_other_2;
    public static final int live_other_3 = R.id.live_other_3;
    public static final int live_other_4 = R.id.live_other_4;
    public static final int live_other_5 = R.id.live_other_5;
    public static final int live_other_6 = R.id.live_other_6;
    /**
     * live_student, live_teacher and ll_right_live share their R.id entries with the fields of the
     * same names in ce.liveclass.ViewIds.
     */
    public static final int live_student = R.id.live_student;
    public static final int live_teacher = R.id.live_teacher;
    public static final int ll_prise = R.id.ll_prise;
    public static final int ll_right_live = R.id.ll_right_live;
    public static final int ll_teacher_student = R.id.ll_teacher_student;
    public static final int mIvSignal = R.id.mIvSignal;
    public static final int mIvVoice = R.id.mIvVoice;
    public static final int mLlCoverLayout = R.id.mLlCoverLayout;
    public static final int mLlSurfaceCoverLayout = R.id.mLlSurfaceCoverLayout;
    public static final int mLoadingView = R.id.mLoadingView;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_prise_count = R.id.tv_prise_count;
    public static final int tvAssistantAudio = R.id.tvAssistantAudio;
    public static final int tvSignalText = R.id.tvSignalText;
    public static final int v_bottom_bg = R.id.v_bottom_bg;
    public static final int vSignalBg = R.id.vSignalBg;
}

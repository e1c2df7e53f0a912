/*
 * Exposes the generated view ids used by the live classroom fragment and its covers, each field
 * copying the R.id value of the same name. The ids only identify views; looking them up needs the
 * inflated layout that declares them.
 */
package ce.liveclass;

import com.velrator.online.studentpad.R;

/**
 * View ids of the live classroom fragment and its covers.
 */
public final class ViewIds {
    public static final int agv_assistant = R.id.agv_assistant;
    public static final int chat_page_view = R.id.chat_page_view;
    public static final int cl_group = R.id.cl_group;
    public static final int clvRtcMockBad = R.id.clvRtcMockBad;
    public static final int clvRtcMockDisconnect = R.id.clvRtcMockDisconnect;
    public static final int clvRtcMockGood = R.id.clvRtcMockGood;
    public static final int clvRtcMockNormal = R.id.clvRtcMockNormal;
    public static final int et_input = R.id.et_input;
    public static final int fl_top = R.id.fl_top;
    public static final int iv_retry = R.id.iv_retry;
    /**
     * The name iv_teaher_cover is kept exactly as the resource spells it, because the field reads
     * R.id.iv_teaher_cover and would not resolve under any other spelling.
     */
    public static final int iv_teaher_cover = R.id.iv_teaher_cover;
    public static final int ivBack = R.id.ivBack;
    public static final int live_class = R.id.live_class;
    public static final int live_loading_view = R.id.live_loading_view;
    public static final int live_page_view = R.id.live_page_view;
    /**
     * live_student, live_teacher and ll_right_live read the same R.id entries as the fields of
     * those names in ce.liveres.Ids, so either class gives the same values.
     */
    public static final int live_student = R.id.live_student;
    public static final int live_teacher = R.id.live_teacher;
    public static final int ll_input = R.id.ll_input;
    public static final int ll_rest_popup_bg = R.id.ll_rest_popup_bg;
    public static final int ll_right_live = R.id.ll_right_live;
    public static final int llRtcMock = R.id.llRtcMock;
    public static final int tv_assistant_name = R.id.tv_assistant_name;
    public static final int tv_assistant_status = R.id.tv_assistant_status;
    public static final int tv_quan = R.id.tv_quan;
    public static final int tv_send = R.id.tv_send;
    public static final int tvBack = R.id.tvBack;
    public static final int tvSignalDetail = R.id.tvSignalDetail;
    public static final int v_right_mask = R.id.v_right_mask;
}

/*
 * Each constant repeats a view id of the app's R class under the same name, so a view looked up
 * with one of these is the same view that the R field would find.
 */
package app.resource;

import com.velrator.online.studentpad.R;

/**
 * View ids shared by the base activities, dialogs, test pages and image pages.
 */
public final class IdResources {
    /**
     * These read R fields directly, so removing one of the ids from the layouts stops this class
     * from compiling; it does not fail at runtime.
     */
    public static final int ac_screen_container = R.id.ac_screen_container;
    public static final int ac_tool_bar = R.id.ac_tool_bar;
    public static final int btn_save = R.id.btn_save;
    public static final int compat_dlg_loading = R.id.compat_dlg_loading;
    public static final int compat_dlg_progress_msg = R.id.compat_dlg_progress_msg;
    /**
     * et_ori_host and et_dst_host are two separate ids, one per host text field, so passing one
     * where the other is meant reaches the wrong field.
     */
    public static final int et_dst_host = R.id.et_dst_host;
    public static final int et_ori_host = R.id.et_ori_host;
    public static final int full_screen_fragment_container = R.id.full_screen_fragment_container;
    public static final int iv_left = R.id.iv_left;
    public static final int iv_right = R.id.iv_right;
    /**
     * mTvPages and mViewPager keep the camel-case spelling of their R ids.
     */
    public static final int mTvPages = R.id.mTvPages;
    public static final int mViewPager = R.id.mViewPager;
    public static final int progress_toast = R.id.progress_toast;
    public static final int rl_main = R.id.rl_main;
    public static final int ssi_test_setting = R.id.ssi_test_setting;
    public static final int ssiDevPage = R.id.ssiDevPage;
    public static final int ssiTestPage = R.id.ssiTestPage;
    public static final int ssiUiStandardPage = R.id.ssiUiStandardPage;
    public static final int tab_icon = R.id.tab_icon;
    public static final int tab_text = R.id.tab_text;
    public static final int toast_loading_gif = R.id.toast_loading_gif;
    public static final int tv_close = R.id.tv_close;
    public static final int tv_unread_numbers = R.id.tv_unread_numbers;
    public static final int webview = R.id.webview;
}

/*
 * Gathers the view ids of the classroom tip pop-up and the classroom loading view, each constant
 * holding the id of the same name.
 */
package ce.resources;

import com.velrator.online.studentpad.R;

/**
 * View ids of the classroom tip pop-up and the classroom loading view.
 */
public final class ViewIds {
    public static final int agvLoading = R.id.agvLoading;
    /**
     * The four snake_case ids containing tip belong to the pop-up; the camelCase ids belong to the
     * loading view.
     */
    public static final int btn_tip_primary = R.id.btn_tip_primary;
    public static final int btn_tip_secondary = R.id.btn_tip_secondary;
    public static final int clLoading = R.id.clLoading;
    public static final int ctvReload = R.id.ctvReload;
    public static final int iv_tip_close = R.id.iv_tip_close;
    public static final int ivBack = R.id.ivBack;
    public static final int ivLoadingFailed = R.id.ivLoadingFailed;
    public static final int pbLoadingProgress = R.id.pbLoadingProgress;
    public static final int tv_tip_content = R.id.tv_tip_content;
    public static final int tvBack = R.id.tvBack;
    public static final int tvEngine = R.id.tvEngine;
    public static final int tvLoadClass = R.id.tvLoadClass;
    public static final int tvLoadingTips = R.id.tvLoadingTips;
    public static final int tvLoadMessage = R.id.tvLoadMessage;
    public static final int tvLoadRTC = R.id.tvLoadRTC;
    public static final int tvProgressValue = R.id.tvProgressValue;
}

/*
 * Re-exports view ids from the app's generated R class under app.more, so code in this package can
 * name them through one class. Each field equals the R.id entry of the same name and adds no
 * mapping of its own; the values are the ones the layouts declare.
 */
package app.more;

import com.velrator.online.studentpad.R;

/**
 * View ids of the more, settings, about, profile and password screens.
 */
public final class IdRes {
    /**
     * Field names copy the resource names exactly, mixed camelCase and snake_case included, so
     * renaming an id in a layout means renaming it here too, or the R.id reference stops
     * compiling.
     */
    public static final int asynImageCodePhoto = R.id.asynImageCodePhoto;
    public static final int badgeView = R.id.badgeView;
    public static final int checkIvNewPasswordHide = R.id.checkIvNewPasswordHide;
    public static final int checkIvReWritePasswordHide = R.id.checkIvReWritePasswordHide;
    public static final int clAutoConnectBrainPen = R.id.clAutoConnectBrainPen;
    public static final int clContent = R.id.clContent;
    /**
     * Four ids here share the EyeProtectionMode stem (clEyeProtectionMode, sbEyeProtectionMode,
     * tvEyeProtectionMode, tvEyeProtectionModeBadge); each is a separate resource, so a lookup
     * must use the exact one its layout declares.
     */
    public static final int clEyeProtectionMode = R.id.clEyeProtectionMode;
    public static final int clSettingContainer = R.id.clSettingContainer;
    public static final int ctGetVerifyCode = R.id.ctGetVerifyCode;
    public static final int ctNextStep = R.id.ctNextStep;
    public static final int ctvDone = R.id.ctvDone;
    public static final int etImageCode = R.id.etImageCode;
    public static final int etInputNewPassword = R.id.etInputNewPassword;
    public static final int etNick = R.id.etNick;
    public static final int etReInputPassword = R.id.etReInputPassword;
    public static final int etVerifyCode = R.id.etVerifyCode;
    /**
     * Entries are sorted by name ignoring case, with an underscore ahead of letters: fl_content
     * comes before fl_help, iv_arrow before ivAvatar, and v_update_line before vLineEvaluate. A
     * new id goes in by that order.
     */
    public static final int fl_content = R.id.fl_content;
    public static final int fl_help = R.id.fl_help;
    public static final int fragment_register_root_layout = R.id.fragment_register_root_layout;
    public static final int groupPhotoVerifyCode = R.id.groupPhotoVerifyCode;
    public static final int iv_arrow = R.id.iv_arrow;
    public static final int ivAvatar = R.id.ivAvatar;
    public static final int ivClose = R.id.ivClose;
    public static final int ivDeleteNewPassword = R.id.ivDeleteNewPassword;
    public static final int ivDeleteReWritePassword = R.id.ivDeleteReWritePassword;
    public static final int ivQuestion = R.id.ivQuestion;
    public static final int pbtn_test = R.id.pbtn_test;
    public static final int rlBottomDone = R.id.rlBottomDone;
    public static final int sbAutoConnect = R.id.sbAutoConnect;
    public static final int sbEyeProtectionMode = R.id.sbEyeProtectionMode;
    public static final int settingSex = R.id.settingSex;
    public static final int sv_content = R.id.sv_content;
    public static final int switch_push = R.id.switch_push;
    public static final int tab_layout = R.id.tab_layout;
    public static final int tv_title = R.id.tv_title;
    public static final int tvAutoTip = R.id.tvAutoTip;
    public static final int tvCannotGetCodeTip = R.id.tvCannotGetCodeTip;
    public static final int tvConfirm = R.id.tvConfirm;
    public static final int tvContent = R.id.tvContent;
    public static final int tvEyeProtectionMode = R.id.tvEyeProtectionMode;
    public static final int tvEyeProtectionModeBadge = R.id.tvEyeProtectionModeBadge;
    public static final int tvOpenSwitchTip = R.id.tvOpenSwitchTip;
    public static final int tvTip = R.id.tvTip;
    public static final int tvTitle = R.id.tvTitle;
    public static final int v_fragment = R.id.v_fragment;
    public static final int v_line = R.id.v_line;
    public static final int v_status_bar = R.id.v_status_bar;
    /**
     * v_update_line and v_update_line_1 are separate resources, so each holds its own id; the
     * suffix is part of the name.
     */
    public static final int v_update_line = R.id.v_update_line;
    public static final int v_update_line_1 = R.id.v_update_line_1;
    public static final int vLineEvaluate = R.id.vLineEvaluate;
    public static final int vLinePush = R.id.vLinePush;
}

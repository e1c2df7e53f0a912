/*
 * Holds copies of the generated view id values, so code can find the upgrade dialog's views
 * through this class; each field just reads the R.id entry of the same name.
 */
package ce.drawable;

import com.velrator.online.studentpad.R;

/**
 * View ids of the upgrade dialogs.
 */
public final class IdRes {
    public static final int btn_upgrade = R.id.btn_upgrade;
    public static final int ctv_done = R.id.ctv_done;
    public static final int iv_close = R.id.iv_close;
    public static final int layout_download = R.id.layout_download;
    public static final int pb_download = R.id.pb_download;
    public static final int tv_percent = R.id.tv_percent;
    public static final int tv_version_hint = R.id.tv_version_hint;
}

package app.drawable2;

import com.velrator.online.studentpad.R;

/**
 * View ids of the start screen, the background web pages and the pad dialogs.
 */
public final class ResIds {
    public static final int compat_dlg_title = R.id.compat_dlg_title;
    public static final int fl_content = R.id.fl_content;
    public static final int flContent = R.id.flContent;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_comp_dialog_header_close = R.id.iv_comp_dialog_header_close;
    public static final int sv = R.id.sv;
}

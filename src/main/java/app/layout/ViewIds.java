package app.layout;

import com.velrator.online.studentpad.R;

/**
 * View ids of the courseware download page.
 */
public final class ViewIds {
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int tv_down_progress = R.id.tv_down_progress;
}

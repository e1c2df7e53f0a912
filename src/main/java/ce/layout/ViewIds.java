package ce.layout;

import com.velrator.online.studentpad.R;

/**
 * View ids of the classroom entry screen.
 */
public final class ViewIds {
    public static final int etLiveOrderCourseId = R.id.etLiveOrderCourseId;
}

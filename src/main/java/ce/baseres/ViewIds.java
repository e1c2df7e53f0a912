package ce.baseres;

import com.velrator.online.studentpad.R;

/**
 * View id of the full-screen fragment container.
 */
public final class ViewIds {
    public static final int full_screen_fragment_container = R.id.full_screen_fragment_container;
}

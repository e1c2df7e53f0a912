package ce.drawable;

import com.velrator.online.studentpad.R;

/**
 * Sizes of the upgrade dialog.
 */
public final class DimenRes {
    public static final int dimen_3 = R.dimen.dimen_3;
}

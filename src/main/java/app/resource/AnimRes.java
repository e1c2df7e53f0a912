/*
 * Each constant repeats an animation resource id of the app's R class under the same name: the
 * bottom picker slide in and out, and the alpha slide in and out.
 */
package app.resource;

import com.velrator.online.studentpad.R;

/**
 * Animations for activity transitions and the bottom pickers.
 */
public final class AnimRes {
    public static final int pickerview_slide_in_bottom = R.anim.pickerview_slide_in_bottom;
    public static final int pickerview_slide_out_bottom = R.anim.pickerview_slide_out_bottom;
    public static final int slide_alpha_in = R.anim.slide_alpha_in;
    public static final int slide_alpha_out = R.anim.slide_alpha_out;
}

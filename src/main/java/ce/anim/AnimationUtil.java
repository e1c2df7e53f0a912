/*
 * Maps a gravity to a slide animation: Gravity.BOTTOM gives slide-in or slide-out depending on
 * isEnterAnim, and any other gravity returns -1.
 */
package ce.anim;

import android.view.Gravity;

import app.resource.AnimRes;

public class AnimationUtil {

    public static int getSlideAnim(int gravity, boolean isEnterAnim) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isEnterAnim ? AnimRes.pickerview_slide_in_bottom : AnimRes.pickerview_slide_out_bottom;
            default:
                return -1;
        }
    }

}

package app.anim;

import android.view.animation.Interpolator;

/**
 * Eases in and out: starts and ends slowly (smoothstep curve).
 */
public class SmoothInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return t * t * (3 - 2 * t);
    }
}

/*
 * PointF keyframes animated by a new Lottie PointKeyframeAnimation on each call; unlike
 * PointPathAnimatable, it never chooses a path-based animation.
 */
package anim.value;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

public class PointAnimatableValue extends BaseAnimatableValue<PointF, PointF> {
	public PointAnimatableValue(List<Keyframe<PointF>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
		return new PointKeyframeAnimation(keyframes);
	}
}

/*
 * Point keyframes that may follow a path; the class implements AnimatableValue directly instead of
 * extending the base class, and picks the animation type from the first keyframe.
 */
package anim.value;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;

public class PointPathAnimatable implements AnimatableValue<PointF, PointF> {

	public final List<Keyframe<PointF>> keyframes;

	public PointPathAnimatable(List<Keyframe<PointF>> keyframes) {
		this.keyframes = keyframes;
	}

	@Override
	public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
		// Only the first keyframe decides the type; an empty list throws here, so at least one
		// keyframe is required.
		if (keyframes.get(0).isStatic()) {
			return new PointKeyframeAnimation(keyframes);
		}
		return new PathKeyframeAnimation(keyframes);
	}

	@Override
	public List<Keyframe<PointF>> getKeyframes() {
		return keyframes;
	}

	@Override
	public boolean isStatic() {
		// An empty list gives false here, while BaseAnimatableValue treats an empty list as
		// static.
		return keyframes.size() == 1 && keyframes.get(0).isStatic();
	}
}

/*
 * Animates a point through two independent float animatables, one per axis, which createAnimation
 * combines into a SplitDimensionPathKeyframeAnimation; the class has no keyframe list of its own.
 */
package anim.value;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;

public class SplitPointAnimatable implements AnimatableValue<PointF, PointF> {

	public final FloatAnimatableValue xAnimatable;
	public final FloatAnimatableValue yAnimatable;

	public SplitPointAnimatable(FloatAnimatableValue xAnimatable, FloatAnimatableValue yAnimatable) {
		this.xAnimatable = xAnimatable;
		this.yAnimatable = yAnimatable;
	}

	@Override
	public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
		// Builds fresh x and y animations on every call, so no combined animation shares them with
		// another.
		return new SplitDimensionPathKeyframeAnimation(xAnimatable.createAnimation(), yAnimatable.createAnimation());
	}

	@Override
	public List<Keyframe<PointF>> getKeyframes() {
		throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
	}

	@Override
	public boolean isStatic() {
		// Example: a static x with an animated y gives false; both axes must be static.
		return xAnimatable.isStatic() && yAnimatable.isStatic();
	}
}

/*
 * Float keyframes, which each createAnimation call turns into a new Lottie FloatKeyframeAnimation.
 */
package anim.value;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

public class FloatAnimatableValue extends BaseAnimatableValue<Float,Float> {
	public FloatAnimatableValue(List<Keyframe<Float>> keyframes) {
		super(keyframes);
	}

	/**
	 * Starts as a single keyframe holding 0f, built through the base single-value constructor.
	 */
	public FloatAnimatableValue() {
		super(0f);
	}

	@Override
	public BaseKeyframeAnimation<Float, Float> createAnimation() {
		return new FloatKeyframeAnimation(keyframes);
	}
}

/*
 * Integer keyframes, such as opacity values, animated through a new Lottie
 * IntegerKeyframeAnimation on each createAnimation call.
 */
package anim.value;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;

public class IntegerAnimatableValue extends BaseAnimatableValue<Integer,Integer> {
	public IntegerAnimatableValue(List<Keyframe<Integer>> keyframes) {
		super(keyframes);
	}

	/**
	 * No caching: two calls give two independent animations over one keyframe list.
	 */
	@Override
	public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
		return new IntegerKeyframeAnimation(keyframes);
	}
}

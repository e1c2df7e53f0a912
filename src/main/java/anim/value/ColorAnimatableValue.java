/*
 * Integer color keyframes; each createAnimation call builds a new Lottie ColorKeyframeAnimation
 * over the same keyframe list.
 */
package anim.value;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import java.lang.Integer;

public class ColorAnimatableValue extends BaseAnimatableValue<Integer, Integer> {
	/**
	 * The list is stored as given; an empty list makes isStatic report true.
	 */
	public ColorAnimatableValue(List<Keyframe<Integer>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
		return new ColorKeyframeAnimation(keyframes);
	}
}

/*
 * Gradient-color keyframes; createAnimation declares the concrete GradientColorKeyframeAnimation
 * type rather than the base animation type, so callers need no cast to reach that type.
 */
package anim.value;

import java.util.List;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;

public class GradientAnimatableValue extends BaseAnimatableValue<GradientColor, GradientColor> {
	public GradientAnimatableValue(List<Keyframe<GradientColor>> keyframes) {
		super(keyframes);
	}

	@Override
	public GradientColorKeyframeAnimation createAnimation() {
		return new GradientColorKeyframeAnimation(keyframes);
	}
}

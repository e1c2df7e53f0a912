package anim.value;

import java.util.List;

import anim.data.GradientColor;
import anim.frame.Keyframe;
import anim.keyframe.GradientKeyframeAnimation;

public class GradientAnimatableValue extends BaseAnimatableValue<GradientColor, GradientColor> {
	public GradientAnimatableValue(List<Keyframe<GradientColor>> keyframes) {
		super(keyframes);
	}

	@Override
	public GradientKeyframeAnimation createAnimation() {
		return new GradientKeyframeAnimation(keyframes);
	}
}

package anim.value;

import java.util.List;

import anim.frame.Keyframe;
import anim.keyframe.BaseKeyframeAnimation;
import anim.keyframe.FloatKeyframeAnimation;

public class FloatAnimatableValue extends BaseAnimatableValue<Float,Float> {
	public FloatAnimatableValue(List<Keyframe<Float>> keyframes) {
		super(keyframes);
	}

	public FloatAnimatableValue() {
		super(0f);
	}

	@Override
	public BaseKeyframeAnimation<Float, Float> createAnimation() {
		return new FloatKeyframeAnimation(keyframes);
	}
}

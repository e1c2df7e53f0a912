package anim.value;

import java.util.List;

import anim.frame.Keyframe;
import anim.keyframe.BaseKeyframeAnimation;
import anim.keyframe.ColorKeyframeAnimation;
import anim.model.ColorValue;

public class ColorAnimatableValue extends BaseAnimatableValue<ColorValue, ColorValue> {
	public ColorAnimatableValue(List<Keyframe<ColorValue>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseKeyframeAnimation<ColorValue, ColorValue> createAnimation() {
		return new ColorKeyframeAnimation(keyframes);
	}
}

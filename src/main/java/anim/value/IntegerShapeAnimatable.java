package anim.value;

import java.util.List;

import anim.frame.Keyframe;
import anim.keyframe.BaseKeyframeAnimation;
import anim.keyframe.IntegerStaticAnimation;

public class IntegerShapeAnimatable extends BaseAnimatableValue<Integer, Integer> {
	public IntegerShapeAnimatable(List<Keyframe<Integer>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
		return new IntegerStaticAnimation(keyframes);
	}
}

package anim.value;

import java.util.List;

import anim.frame.Keyframe;
import anim.keyframe.BaseKeyframeAnimation;
import anim.keyframe.IntegerKeyframeAnimation;

public class IntegerAnimatableValue extends BaseAnimatableValue<Integer,Integer> {
	public IntegerAnimatableValue(List<Keyframe<Integer>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
		return new IntegerKeyframeAnimation(keyframes);
	}
}

package anim.value;

import android.graphics.PointF;

import java.util.List;

import anim.frame.Keyframe;
import anim.keyframe.BaseKeyframeAnimation;
import anim.keyframe.PointAnimation;

public class PointAnimatableValue extends BaseAnimatableValue<PointF, PointF> {
	public PointAnimatableValue(List<Keyframe<PointF>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
		return new PointAnimation(keyframes);
	}
}

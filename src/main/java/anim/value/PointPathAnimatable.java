package anim.value;

import android.graphics.PointF;

import java.util.List;

import anim.frame.Keyframe;
import anim.keyframe.BaseKeyframeAnimation;
import anim.keyframe.PointAnimation;
import anim.keyframe.PointPathKeyframeAnimation;

public class PointPathAnimatable implements AnimatableValue<PointF, PointF> {

	public final List<Keyframe<PointF>> keyframes;

	public PointPathAnimatable(List<Keyframe<PointF>> keyframes) {
		this.keyframes = keyframes;
	}

	@Override
	public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
		if (keyframes.get(0).isStatic()) {
			return new PointAnimation(keyframes);
		}
		return new PointPathKeyframeAnimation(keyframes);
	}

	@Override
	public List<Keyframe<PointF>> getKeyframes() {
		return keyframes;
	}

	@Override
	public boolean isStatic() {
		return keyframes.size() == 1 && keyframes.get(0).isStatic();
	}
}

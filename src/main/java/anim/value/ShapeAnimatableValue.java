package anim.value;

import android.graphics.Path;

import java.util.List;

import anim.frame.Keyframe;
import anim.keyframe.BaseKeyframeAnimation;
import anim.keyframe.ShapeKeyframeAnimation;
import anim.model.ShapeData;

public class ShapeAnimatableValue extends BaseAnimatableValue<ShapeData, Path> {
	public ShapeAnimatableValue(List<Keyframe<ShapeData>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
		return new ShapeKeyframeAnimation(keyframes);
	}
}

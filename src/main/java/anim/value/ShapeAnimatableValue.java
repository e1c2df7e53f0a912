/*
 * Shape keyframes whose values are ShapeData but whose animated output is an android Path,
 * produced by a new Lottie ShapeKeyframeAnimation on each call.
 */
package anim.value;

import android.graphics.Path;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeData;

public class ShapeAnimatableValue extends BaseAnimatableValue<ShapeData, Path> {
	public ShapeAnimatableValue(List<Keyframe<ShapeData>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
		return new ShapeKeyframeAnimation(keyframes);
	}
}

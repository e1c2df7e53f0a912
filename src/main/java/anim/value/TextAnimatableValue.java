/*
 * Text keyframes that carry DocumentData both as keyframe value and as animated output, turned
 * into a new Lottie TextKeyframeAnimation on each createAnimation call.
 */
package anim.value;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;

public class TextAnimatableValue extends BaseAnimatableValue <DocumentData, DocumentData> {
	public TextAnimatableValue(List<Keyframe<DocumentData>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseKeyframeAnimation<DocumentData, DocumentData> createAnimation() {
		return new TextKeyframeAnimation(keyframes);
	}
}

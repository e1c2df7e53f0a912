package anim.value;

import java.util.List;

import anim.frame.Keyframe;
import anim.frame.TextDocument;
import anim.keyframe.BaseKeyframeAnimation;
import anim.keyframe.TextKeyframeAnimation;

public class TextAnimatableValue extends BaseAnimatableValue <TextDocument, TextDocument> {
	public TextAnimatableValue(List<Keyframe<TextDocument>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseKeyframeAnimation<TextDocument, TextDocument> createAnimation() {
		return new TextKeyframeAnimation(keyframes);
	}
}

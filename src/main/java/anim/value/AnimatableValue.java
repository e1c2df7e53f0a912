package anim.value;

import java.util.List;

import anim.frame.Keyframe;
import anim.keyframe.BaseKeyframeAnimation;

public interface AnimatableValue<K, A> {
	/**
	 * Create a new animation.
	 */
	BaseKeyframeAnimation<K, A> createAnimation();

	List<Keyframe<K>> getKeyframes();
	boolean isStatic();
}

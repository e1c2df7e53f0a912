/*
 * Contract for a keyframed property: it exposes its keyframes, reports whether it is static, and
 * builds a keyframe animation from them.
 */
package anim.value;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public interface AnimatableValue<K, A> {
	/**
	 * Create a new animation.
	 */
	BaseKeyframeAnimation<K, A> createAnimation();

	List<Keyframe<K>> getKeyframes();
	boolean isStatic();
}

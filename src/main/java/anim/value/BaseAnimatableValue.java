/*
 * Keeps the keyframe list for typed animatable values and implements keyframe access, the static
 * check and printing; subclasses add only createAnimation.
 */
package anim.value;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public abstract class BaseAnimatableValue<V, O> implements AnimatableValue<V, O> {

	public final List<Keyframe<V>> keyframes;

	/**
	 * Wraps one value in a single keyframe inside an immutable singleton list.
	 */
	public BaseAnimatableValue(V value) {
		this(Collections.singletonList(new Keyframe<>(value)));
	}

	public BaseAnimatableValue(List<Keyframe<V>> keyframes) {
		this.keyframes = keyframes;
	}

	@Override
	public List<Keyframe<V>> getKeyframes() {
		return keyframes;
	}

	/**
	 * Example: an empty list, or a list of one static keyframe, gives true; any list of two
	 * keyframes gives false whatever their values.
	 */
	@Override
	public boolean isStatic() {
		return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (!keyframes.isEmpty()) {
			sb.append("values=");
			sb.append(Arrays.toString(keyframes.toArray()));
		}
		return sb.toString();
	}
}

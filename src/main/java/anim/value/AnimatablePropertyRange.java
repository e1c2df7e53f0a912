/*
 * Holds an optional start and end opacity, as integer animatables, and an optional start and end
 * rotation, as float animatables, in public final fields.
 */
package anim.value;

import androidx.annotation.Nullable;

public class AnimatablePropertyRange {
	@Nullable
	public final IntegerAnimatableValue startOpacity;
	@Nullable
	public final IntegerAnimatableValue endOpacity;
	@Nullable
	public final FloatAnimatableValue startRotation;
	@Nullable
	public final FloatAnimatableValue endRotation;

	/**
	 * Each argument is stored as passed; any may be null, and nothing checks that a start has a
	 * matching end.
	 */
	public AnimatablePropertyRange(@Nullable IntegerAnimatableValue startOpacity,
	                               @Nullable IntegerAnimatableValue endOpacity,
	                               @Nullable FloatAnimatableValue startRotation,
	                               @Nullable FloatAnimatableValue endRotation) {
		this.startOpacity = startOpacity;
		this.endOpacity = endOpacity;
		this.startRotation = startRotation;
		this.endRotation = endRotation;
	}
}

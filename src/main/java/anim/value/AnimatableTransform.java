/*
 * Immutable model of a layer transform in which every property is an optional animatable: anchor
 * point, position, scale, rotation, opacity, start and end opacity, skew and skew angle. The
 * getters return the public fields unchanged, so callers may read either one. As a Lottie
 * ContentModel it produces no drawable content. The runtime side comes from createContent, which
 * hands this model to a TransformKeyframeAnimation.
 */
package anim.value;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.LottieDrawable;
import anim.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.animation.content.ModifierContent;
import com.airbnb.lottie.model.layer.BaseLayer;

public class AnimatableTransform implements ContentModel, ModifierContent {
	@Nullable public final PointPathAnimatable anchorPoint;
	@Nullable public final AnimatableValue<PointF, PointF> position;
	@Nullable public final TextAnimatableValue scale;
	@Nullable public final FloatAnimatableValue rotation;
	@Nullable public final IntegerShapeAnimatable opacity;
	@Nullable public final FloatAnimatableValue startOpacity;
	@Nullable public final FloatAnimatableValue endOpacity;
	@Nullable public final FloatAnimatableValue skew;
	@Nullable public final FloatAnimatableValue skewAngle;

	/**
	 * Leaves all nine properties null.
	 */
	public AnimatableTransform() {
		this(null, null, null, null, null, null, null, null, null);
	}

	/**
	 * References are kept exactly as passed; a null argument leaves that property absent, and its
	 * getter then returns null.
	 */
	public AnimatableTransform(@Nullable PointPathAnimatable anchorPoint, @Nullable AnimatableValue<PointF, PointF> position,
	                           @Nullable TextAnimatableValue scale, @Nullable FloatAnimatableValue rotation, @Nullable IntegerShapeAnimatable opacity,
	                           @Nullable FloatAnimatableValue startOpacity, @Nullable FloatAnimatableValue endOpacity,
	                           @Nullable FloatAnimatableValue skew, @Nullable FloatAnimatableValue skewAngle) {
		this.anchorPoint = anchorPoint;
		this.position = position;
		this.scale = scale;
		this.rotation = rotation;
		this.opacity = opacity;
		this.startOpacity = startOpacity;
		this.endOpacity = endOpacity;
		this.skew = skew;
		this.skewAngle = skewAngle;
	}

	@Nullable
	public PointPathAnimatable getAnchorPoint() {
		return anchorPoint;
	}

	@Nullable
	public AnimatableValue<PointF, PointF> getPosition() {
		return position;
	}

	@Nullable
	public TextAnimatableValue getScale() {
		return scale;
	}

	@Nullable
	public FloatAnimatableValue getRotation() {
		return rotation;
	}

	@Nullable
	public IntegerShapeAnimatable getOpacity() {
		return opacity;
	}

	@Nullable
	public FloatAnimatableValue getStartOpacity() {
		return startOpacity;
	}

	@Nullable
	public FloatAnimatableValue getEndOpacity() {
		return endOpacity;
	}

	@Nullable
	public FloatAnimatableValue getSkew() {
		return skew;
	}

	@Nullable public FloatAnimatableValue getSkewAngle() {
		return skewAngle;
	}

	/**
	 * Each call builds a new TransformKeyframeAnimation around this same model, so several
	 * animations can share one transform.
	 */
	public TransformKeyframeAnimation createContent() {
		return new TransformKeyframeAnimation(this);
	}

	/**
	 * Returns null for every drawable and layer, so this model yields no Content of its own; both
	 * arguments are ignored.
	 */
	@Nullable
	@Override
	public Content toContent(LottieDrawable drawable, BaseLayer keyPath) {
		return null;
	}
}

/*
 * Turns an AnimatableTransform into one keyframe animation per transform part by passing each
 * part's animatable value through create. Every field is final and set once in the constructor,
 * and any of them is null when the transform returns null for that part, so readers must check
 * before use.
 */
package anim.keyframe;

import android.graphics.PointF;

import anim.value.AnimatableTransform;
import anim.value.AnimatableValue;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.DocumentData;

/**
 * The keyframe animations of a transform's parts (anchor, position, scale, rotation, opacity,
 * skew), each built from its value's keyframes; null where the transform has no such part.
 */
public class TransformKeyframeAnimation {
    public final BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    public final BaseKeyframeAnimation<PointF, PointF> position;
    public final BaseKeyframeAnimation<DocumentData, DocumentData> scale;
    public final BaseKeyframeAnimation<Float, Float> rotation;
    public final BaseKeyframeAnimation<Integer, Integer> opacity;
    public final BaseKeyframeAnimation<Float, Float> startOpacity;
    public final BaseKeyframeAnimation<Float, Float> endOpacity;
    public final BaseKeyframeAnimation<Float, Float> skew;
    public final BaseKeyframeAnimation<Float, Float> skewAngle;

    /**
     * Each of the nine parts is read once here, and since the fields are final the animations
     * built now are the ones this object keeps for its whole life.
     */
    public TransformKeyframeAnimation(AnimatableTransform transform) {
        anchorPoint = create(transform.getAnchorPoint());
        position = create(transform.getPosition());
        scale = create(transform.getScale());
        rotation = create(transform.getRotation());
        opacity = create(transform.getOpacity());
        startOpacity = create(transform.getStartOpacity());
        endOpacity = create(transform.getEndOpacity());
        skew = create(transform.getSkew());
        skewAngle = create(transform.getSkewAngle());
    }

    /**
     * Keeps the value's keyframe and animated types, so an AnimatableValue<PointF, PointF> yields
     * a BaseKeyframeAnimation<PointF, PointF>; a null value gives a null animation instead of a
     * call on null.
     */
    private static <K, A> BaseKeyframeAnimation<K, A> create(AnimatableValue<K, A> value) {
        return value == null ? null : value.createAnimation();
    }
}

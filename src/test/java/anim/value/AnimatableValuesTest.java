/*
 * Checks under Robolectric that each animatable value type turns its keyframes into an animation
 * whose value at a given progress is the linear blend of those keyframes, and that isStatic is
 * true for the still single-keyframe cases and false for the moving ones. two() builds keyframe
 * pairs against a 100-frame composition, and at() sets an animation's progress and reads its value
 * back. text(), gradient() and line() make minimal values of the types that can't be written
 * inline. Native graphics mode lets Path bounds be measured.
 */
package anim.value;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import anim.keyframe.TransformKeyframeAnimation;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframe;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Keyframe values build their animations from their keyframes; one still keyframe is static. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatableValuesTest {
    /** 100 frames: the first keyframe runs over frames 0-50, the second over 50-100. */
    private final LottieComposition composition = new LottieComposition();

    {
        // Bounds of 100 by 100, frames 0 to 100 at 30 fps; the empty collections leave the
        // composition without layers, images or fonts.
        composition.init(new Rect(0, 0, 100, 100), 0, 100, 30, Collections.emptyList(), new LongSparseArray<>(),
                Collections.emptyMap(), Collections.emptyMap(), new SparseArrayCompat<>(), Collections.emptyMap(),
                Collections.emptyList());
    }

    /** Two keyframes a -> b (frames 0-50) and b -> c (frames 50-100). */
    private <T> List<Keyframe<T>> two(T a, T b, T c) {
        // With linear interpolators, progress maps straight onto frames: progress 0.75 is frame
        // 75, halfway through the second keyframe.
        return Arrays.asList(new Keyframe<>(composition, a, b, new LinearInterpolator(), 0f, 50f),
                new Keyframe<>(composition, b, c, new LinearInterpolator(), 50f, 100f));
    }

    private static <A> A at(BaseKeyframeAnimation<?, A> animation, float progress) {
        animation.setProgress(progress);
        return animation.getValue();
    }

    private static DocumentData text(String s) {
        return new DocumentData(s, "sans", 12, DocumentData.Justification.LEFT_ALIGN, 0, 14, 0, 0, 0, 0, false);
    }

    private static GradientColor gradient(float start) {
        // Two stops at start and 1 with zero colours; only the first position varies, so that
        // position alone shows the blend.
        return new GradientColor(new float[]{start, 1f}, new int[]{0, 0});
    }

    private static ShapeData line(float length) {
        // A single horizontal segment from x 0 to length, so the bounds width of the blended path
        // equals the blended length.
        return new ShapeData(new PointF(0, 0), false,
                Collections.singletonList(new CubicCurveData(new PointF(0, 0), new PointF(length, 0), new PointF(length, 0))));
    }

    @Test
    public void valuesAnimateBetweenTheirKeyframes() {
        FloatAnimatableValue floats = new FloatAnimatableValue(two(10f, 20f, 40f));
        // Progress 0.75 is halfway through 20 to 40, which gives 30.
        assertEquals(30f, at(floats.createAnimation(), 0.75f), 0.01f);
        // Progress 0.25 is halfway through 10 to 20, which gives 15.
        assertEquals(15, (int) at(new IntegerAnimatableValue(two(10, 20, 40)).createAnimation(), 0.25f));
        assertEquals(30, (int) at(new IntegerShapeAnimatable(two(10, 20, 40)).createAnimation(), 0.75f));
        // At progress 1 the colour has reached the last keyframe's end value, opaque white.
        assertEquals(0xffffffff, (int) at(new ColorAnimatableValue(two(0xff000000, 0xff808080, 0xffffffff)).createAnimation(), 1f));
        List<Keyframe<PointF>> points = two(new PointF(0, 0), new PointF(100, 0), new PointF(100, 100));
        // Progress 0.75 is halfway from (100, 0) to (100, 100), which gives (100, 50).
        assertEquals(new PointF(100, 50), at(new PointAnimatableValue(points).createAnimation(), 0.75f));
        // Path keyframes built from the first two point keyframes; at 0.25 the point is halfway
        // along the segment from (0, 0) to (100, 0), so x is about 50.
        List<Keyframe<PointF>> path = Arrays.asList(new PathKeyframe(composition, points.get(0)),
                new PathKeyframe(composition, points.get(1)));
        assertEquals(50f, at(new PointPathAnimatable(path).createAnimation(), 0.25f).x, 0.5f);
        // x comes from floats (15 at 0.25) and y from the second value (halfway from 0 to 100,
        // which is 50).
        SplitPointAnimatable split = new SplitPointAnimatable(floats, new FloatAnimatableValue(two(0f, 100f, 200f)));
        assertEquals(new PointF(15f, 50f), at(split.createAnimation(), 0.25f));

        // The line length blends halfway from 20 to 40 to 30, which shows up as the path's bounds
        // width.
        Path shape = at(new ShapeAnimatableValue(two(line(10), line(20), line(40))).createAnimation(), 0.75f);
        RectF bounds = new RectF();
        shape.computeBounds(bounds, true);
        assertEquals(30f, bounds.width(), 0.5f);
        // At 0.75 the first stop's position is halfway from 0.2 to 0.6, which is 0.4.
        GradientColor g = at(new GradientAnimatableValue(two(gradient(0f), gradient(0.2f), gradient(0.6f))).createAnimation(), 0.75f);
        assertEquals(0.4f, g.getPositions()[0], 0.01f);
        // Text is not blended: at 0.75 the second keyframe is active and its start value, b, is
        // shown.
        assertEquals("b", at(new TextAnimatableValue(two(text("a"), text("b"), text("c"))).createAnimation(), 0.75f).text);

        // The transform builds an animation for each part it has.
        AnimatableTransform transform = new AnimatableTransform(null, new PointAnimatableValue(points), null,
                new FloatAnimatableValue(two(0f, 90f, 180f)), new IntegerShapeAnimatable(two(0, 50, 100)),
                null, null, null, null);
        // Parts passed as null, scale among them, get no animation field.
        TransformKeyframeAnimation animation = transform.createContent();
        assertEquals(new PointF(50, 0), at(animation.position, 0.25f));
        // Rotation at 0.75 is halfway from 90 to 180, which is 135; at 0.25 opacity is halfway
        // from 0 to 50, which is 25.
        assertEquals(135f, at(animation.rotation, 0.75f), 0.01f);
        assertEquals(25, (int) at(animation.opacity, 0.25f));
        assertEquals(null, animation.scale);
    }

    @Test
    public void oneStillKeyframeIsStatic() {
        // A value built with no keyframes counts as static.
        assertTrue(new FloatAnimatableValue().isStatic());
        assertTrue(new IntegerAnimatableValue(Collections.singletonList(new Keyframe<>(3))).isStatic());
        // A single keyframe that still moves from 1 to 2 is not static, so the keyframe count
        // alone doesn't decide.
        assertFalse(new FloatAnimatableValue(two(1f, 2f, 3f).subList(0, 1)).isStatic());
        assertFalse(new PointPathAnimatable(two(new PointF(0, 0), new PointF(1, 1), new PointF(2, 2))).isStatic());
        FloatAnimatableValue still = new FloatAnimatableValue(Collections.singletonList(new Keyframe<>(5f)));
        // A split point is static only when both of its axes are, as the next assertion shows.
        assertTrue(new SplitPointAnimatable(still, still).isStatic());
        assertFalse(new SplitPointAnimatable(still, new FloatAnimatableValue(two(1f, 2f, 3f))).isStatic());
        // A still point-path value is static and animates as a plain point.
        PointPathAnimatable point = new PointPathAnimatable(Collections.singletonList(new Keyframe<>(new PointF(1, 2))));
        assertTrue(point.isStatic());
        assertEquals(new PointF(1, 2), point.createAnimation().getValue());
    }
}

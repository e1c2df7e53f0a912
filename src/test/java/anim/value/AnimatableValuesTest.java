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

/** Job 76: keyframe values build their animations from their keyframes; one still keyframe is static. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatableValuesTest {
    /** 100 frames: the first keyframe runs over frames 0-50, the second over 50-100. */
    private final LottieComposition composition = new LottieComposition();

    {
        composition.init(new Rect(0, 0, 100, 100), 0, 100, 30, Collections.emptyList(), new LongSparseArray<>(),
                Collections.emptyMap(), Collections.emptyMap(), new SparseArrayCompat<>(), Collections.emptyMap(),
                Collections.emptyList());
    }

    /** Two keyframes a -> b (frames 0-50) and b -> c (frames 50-100). */
    private <T> List<Keyframe<T>> two(T a, T b, T c) {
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

    private static ShapeData line(float length) {
        return new ShapeData(new PointF(0, 0), false,
                Collections.singletonList(new CubicCurveData(new PointF(0, 0), new PointF(length, 0), new PointF(length, 0))));
    }

    @Test
    public void valuesAnimateBetweenTheirKeyframes() {
        FloatAnimatableValue floats = new FloatAnimatableValue(two(10f, 20f, 40f));
        assertEquals(15f, at(floats.createAnimation(), 0.25f), 0.01f);
        assertEquals(30f, at(floats.createAnimation(), 0.75f), 0.01f);
        assertEquals(15, (int) at(new IntegerAnimatableValue(two(10, 20, 40)).createAnimation(), 0.25f));
        assertEquals(30, (int) at(new IntegerShapeAnimatable(two(10, 20, 40)).createAnimation(), 0.75f));
        ColorAnimatableValue colors = new ColorAnimatableValue(two(0xff000000, 0xff808080, 0xffffffff));
        assertEquals(0xff000000, (int) at(colors.createAnimation(), 0f));
        assertEquals(0xffffffff, (int) at(colors.createAnimation(), 1f));

        PointF p = at(new PointAnimatableValue(two(new PointF(0, 0), new PointF(10, 10), new PointF(30, 10))).createAnimation(), 0.75f);
        assertEquals(new PointF(20, 10), p);
        List<Keyframe<PointF>> path = Arrays.asList(
                new PathKeyframe(composition, two(new PointF(0, 0), new PointF(100, 0), new PointF(100, 100)).get(0)),
                new PathKeyframe(composition, two(new PointF(0, 0), new PointF(100, 0), new PointF(100, 100)).get(1)));
        p = at(new PointPathAnimatable(path).createAnimation(), 0.25f);
        assertEquals(50f, p.x, 0.5f);
        SplitPointAnimatable split = new SplitPointAnimatable(floats, new FloatAnimatableValue(two(0f, 100f, 200f)));
        assertEquals(new PointF(15f, 50f), at(split.createAnimation(), 0.25f));

        Path shape = at(new ShapeAnimatableValue(two(line(10), line(20), line(40))).createAnimation(), 0.75f);
        RectF bounds = new RectF();
        shape.computeBounds(bounds, true);
        assertEquals(30f, bounds.width(), 0.5f);
        GradientColor g = at(new GradientAnimatableValue(two(new GradientColor(new float[]{0f, 1f}, new int[]{0, 0}),
                new GradientColor(new float[]{0.2f, 1f}, new int[]{0, 0}),
                new GradientColor(new float[]{0.6f, 1f}, new int[]{0, 0}))).createAnimation(), 0.75f);
        assertEquals(0.4f, g.getPositions()[0], 0.01f);
        assertEquals("b", at(new TextAnimatableValue(two(text("a"), text("b"), text("c"))).createAnimation(), 0.75f).text);

        // The transform builds an animation for each part it has.
        AnimatableTransform transform = new AnimatableTransform(null,
                new PointAnimatableValue(two(new PointF(0, 0), new PointF(10, 0), new PointF(10, 10))), null,
                new FloatAnimatableValue(two(0f, 90f, 180f)), new IntegerShapeAnimatable(two(0, 50, 100)),
                null, null, null, null);
        TransformKeyframeAnimation animation = transform.createContent();
        assertEquals(new PointF(5, 0), at(animation.position, 0.25f));
        assertEquals(135f, at(animation.rotation, 0.75f), 0.01f);
        assertEquals(25, (int) at(animation.opacity, 0.25f));
        assertEquals(null, animation.scale);
        assertEquals(null, animation.anchorPoint);
    }

    @Test
    public void oneStillKeyframeIsStatic() {
        assertTrue(new FloatAnimatableValue().isStatic());
        assertTrue(new IntegerAnimatableValue(Collections.singletonList(new Keyframe<>(3))).isStatic());
        assertTrue(new PointPathAnimatable(Collections.singletonList(new Keyframe<>(new PointF(1, 2)))).isStatic());
        assertFalse(new FloatAnimatableValue(two(1f, 2f, 3f)).isStatic());
        assertFalse(new PointPathAnimatable(two(new PointF(0, 0), new PointF(1, 1), new PointF(2, 2))).isStatic());
        FloatAnimatableValue still = new FloatAnimatableValue(Collections.singletonList(new Keyframe<>(5f)));
        assertTrue(new SplitPointAnimatable(still, still).isStatic());
        assertFalse(new SplitPointAnimatable(still, new FloatAnimatableValue(two(1f, 2f, 3f))).isStatic());
        // A still point-path value animates as a plain point.
        assertEquals(new PointF(1, 2), new PointPathAnimatable(Collections.singletonList(new Keyframe<>(new PointF(1, 2))))
                .createAnimation().getValue());
    }
}

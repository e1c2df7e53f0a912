/*
 * Takes over an ImageView's touch events, feeding each one to a scale detector and a gesture
 * detector. On the first zoom it switches the view to the MATRIX scale type and composes the
 * matrix that the original scale type produced with a separate zoom matrix. Pinches, double taps
 * and drags change the zoom matrix, and returning to 1x restores the original scale type.
 */
package ce.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch and double-tap zoom (1x to 3x), dragging while zoomed, and taps on the
 * photo reported as fractions of its width and height.
 */
public class GestureAttacher extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private ImageView.ScaleType baseScaleType;
    /**
     * The current zoom factor, which zoomTo keeps between 1 and MAX_SCALE.
     */
    private float scale = 1f;
    private OnPhotoTapListener photoTapListener;

    /** Receives a tap inside the photo; x and y are 0..1 across the photo. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public GestureAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /** Drops the zoom, e.g. when a new image is set. */
    public void reset() {
        if (baseScaleType != null) {
            imageView.setScaleType(baseScaleType);
            baseScaleType = null;
        }
        scale = 1f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is told not to intercept, so drags pan the image instead of
        // scrolling a container.
        if (scale > 1f) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Consuming every event keeps both detectors receiving whole gestures.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Without a drawable no scale gesture starts, so onScale is not reached.
        return imageView.getDrawable() != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // the zoom stays where the gesture left it
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A double tap toggles between 1x and 2x around the tapped point.
        zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (scale <= 1f) {
            return false;
        }
        zoomMatrix.postTranslate(-distanceX, -distanceY);
        apply();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Drawable d = imageView.getDrawable();
        if (photoTapListener == null || d == null) {
            return false;
        }
        // Maps the drawable's bounds through the current image matrix to find where the photo sits
        // inside the padding; e.g. a mapped rect from 100 to 900 and a tap at 500 gives x = 0.5. A
        // tap outside the photo is consumed without a callback.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(rect);
        float x = e.getX() - imageView.getPaddingLeft();
        float y = e.getY() - imageView.getPaddingTop();
        if (rect.contains(x, y)) {
            photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        }
        return true;
    }

    private void zoomTo(float target, float focusX, float focusY) {
        float next = Math.max(1f, Math.min(MAX_SCALE, target));
        if (baseScaleType == null) {
            // first zoom: keep the matrix the scale type produced and zoom on top of it
            baseScaleType = imageView.getScaleType();
            baseMatrix.set(imageView.getImageMatrix());
            zoomMatrix.reset();
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        // Scales by the ratio to the current factor; e.g. at 2.5 a pinch factor of 1.5 targets
        // 3.75, which is clamped to 3, so a scale of 1.2 is posted about the focus.
        zoomMatrix.postScale(next / scale, next / scale, focusX, focusY);
        scale = next;
        if (scale == 1f) {
            // At 1x the original scale type is restored and recomputes the matrix; the next first
            // zoom resets zoomMatrix.
            reset();
        } else {
            apply();
        }
    }

    private void apply() {
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(zoomMatrix);
        imageView.setImageMatrix(m);
    }
}

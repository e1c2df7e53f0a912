package ce.common;

import android.animation.ValueAnimator;

/**
 * Animates a 0-100 progress value up to each new target, reporting every whole step.
 */
public final class ProgressAnimator {

    /** Time the animation spends per percent. */
    private static final long MILLIS_PER_STEP = 10L;

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private ValueAnimator animator;
    private OnProgressListener listener;
    private int progress;

    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    /** Animates from the current value to target; a target not above it is ignored. */
    public void advance(int target) {
        if (target <= progress) {
            return;
        }
        cancel();
        animator = ValueAnimator.ofInt(progress, target);
        animator.setDuration((target - progress) * MILLIS_PER_STEP);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (value != progress) {
                    progress = value;
                    if (listener != null) {
                        listener.onProgress(value);
                    }
                }
            }
        });
        animator.start();
    }

    /** Stops and goes back to 0. */
    public void reset() {
        cancel();
        progress = 0;
    }

    public void cancel() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }
}

package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing in an activity, judged from how much of the
 * window the keyboard covers.
 */
public final class KeyboardObserver {

    /** Receives the keyboard's height in pixels (about 0 when hidden). */
    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    private KeyboardObserver() {
    }

    /** Calls listener on every change while the activity's window lives; null activity: nothing. */
    public static void observe(Activity activity, final KeyboardListener listener) {
        if (activity == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int covered = root.getHeight() - visible.bottom;
                boolean nowShown = covered > root.getHeight() / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShown(covered);
                    } else {
                        listener.onKeyboardHidden(Math.max(covered, 0));
                    }
                }
            }
        });
    }
}

package app.html.background;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Listener class that detects keyboard visibility and notifies a KeyboardVisibilityListener
 * when the keyboard shows and hides.
 */
public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public View rootView;
    public int lastVisibleHeight;
    public ViewGroup.LayoutParams contentLayoutParams;
    public boolean fullscreen = false;

    public KeyboardVisibilityListener listener;

    public final int getVisibleHeight() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return fullscreen ? r.bottom : (r.bottom - r.top);
    }

    // Call this to register an activity subview with the soft keyboard listener
    public void attachToActivity(Activity activity) {
        attachToActivityWithMode(activity, true);
    }


    // Call this to register an activity subview with the soft keyboard listener
    public void attachToActivityWithMode(Activity activity, boolean fullscreenMode) {
        this.fullscreen = fullscreenMode;
        FrameLayout content = activity.findViewById(android.R.id.content);
        this.rootView = content.getChildAt(0);
        registerLayoutListener();
    }

    // Call this to attach the keyboard listener to a specified view.
    public void attachToView(View view) {
        attachToViewWithMode(view, true);
    }

    // Call this to attach the keyboard listener to a specified view.
    public void attachToViewWithMode(View view, boolean fullscreenMode) {
        this.fullscreen = fullscreenMode;
        this.rootView = view;
        registerLayoutListener();
    }


    // Callback interface that notifies the listener that the keyboard visiblity has changed.
    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean keyboardVisible);
    }

    // Sets the keyboard visibility changed listener.
    public void setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    // Determine the keyboard visibility state and notify the listener if necessary.
    public final void checkKeyboardState() {
        // already detached
        if (rootView == null || rootView.getRootView() == null || rootView.getRootView().findViewById(android.R.id.content) == null) {
            return;
        }

        int visibleHeight = getVisibleHeight();

        // noop if no change
        if (visibleHeight == lastVisibleHeight) {
            return;
        }

        int fullHeight = rootView.getRootView().findViewById(android.R.id.content).getMeasuredHeight();
        int difference = fullHeight - visibleHeight;

        if (difference > fullHeight / 4) {
            if (null != listener) {
                listener.onKeyboardVisibilityChanged(true);
            }
            contentLayoutParams.height = fullHeight - difference;
            rootView.requestLayout();
        } else {
            contentLayoutParams.height = fullHeight;

            if (null != listener) {
                listener.onKeyboardVisibilityChanged(false);
            }
            rootView.requestLayout();
        }
        lastVisibleHeight = visibleHeight;
    }

    public final void registerLayoutListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        contentLayoutParams = rootView.getLayoutParams();
    }

    public void unregisterLayoutListener() {
        // remove listener
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        checkKeyboardState();
    }


}

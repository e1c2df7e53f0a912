/*
 * A shared click listener that calls ClickThrottle.isThrottled with a 500L interval and ignores
 * the result; the key joins the listener's and the view's toString, so each view gets its own
 * entry.
 */
package app.profile;

import android.view.View;

import app.util.ClickThrottle;

/**
 * 拦截底部区域的点击，只记录到点击节流中
 */
public final class DebouncedClickListener implements View.OnClickListener {
    public static final DebouncedClickListener INSTANCE = new DebouncedClickListener();

    @Override
    public final void onClick(View view) {
        ClickThrottle.isThrottled(this + view.toString(), 500L);
    }
}

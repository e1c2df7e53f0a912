/*
 * Forwards screen-on, screen-off and user-present broadcasts to a listener, and at registration
 * reports the current screen state once so that the listener starts in step with the screen.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.text.TextUtils;

import common.util.AppContext;

public final class ScreenWatcher extends ReceiverWatcher {

    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    public ScreenListener listener;

    public static ScreenWatcher create(ScreenListener listener) {
        return new ScreenWatcher(listener);
    }

    public ScreenWatcher(ScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        // log arguments, not passed on
        Object[] logArgs = {"ScreenWatcher : action=" + action};

        // A null or empty action, or no listener, ends handling; unknown actions fall to the
        // default branch and are ignored.
        if (TextUtils.isEmpty(action))
            return;
        if (listener == null)
            return;
        switch (action) {
            case Intent.ACTION_SCREEN_ON:
                listener.onScreenOn();
                break;
            case Intent.ACTION_SCREEN_OFF:
                listener.onScreenOff();
                break;
            case Intent.ACTION_USER_PRESENT:
                listener.onUserPresent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRegistered() {
        // Runs after the receiver is registered, so the first state comes from PowerManager
        // instead of waiting for the next broadcast.
        syncScreenState();
    }

    @Override
    public IntentFilter createFilter() {
        // User-present has no counterpart in syncScreenState, which only ever reports on or off.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        return filter;
    }

    @Override
    public void onUnregistered() {
        listener = null;
    }

    // 初始化时同步一下屏幕状态
    public final void syncScreenState() {
        // If the power service is unavailable no initial state is reported; otherwise exactly one
        // of onScreenOn or onScreenOff fires when a listener is set.
        PowerManager powerManager = (PowerManager)
                AppContext.getContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager == null)
            return;
        if (powerManager.isScreenOn()) {
            if (listener != null)
                listener.onScreenOn();
        } else {
            if (listener != null)
                listener.onScreenOff();
        }
    }

}

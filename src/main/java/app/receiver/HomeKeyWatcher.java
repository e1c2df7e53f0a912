/*
 * Turns the system's close-dialogs broadcast into home-key and recent-apps callbacks, using the
 * reason extra to tell them apart. The base class registers the receiver with the filter from
 * createFilter and passes each intent to handleIntent.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class HomeKeyWatcher extends ReceiverWatcher {

    /**
     * The extra name and the two reason values compared in handleIntent.
     */
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    public interface HomeKeyListener {
        void onHomeKey();
        void onRecentApps();
    }
    public HomeKeyListener listener;

    public static HomeKeyWatcher create(HomeKeyListener listener) {
        return new HomeKeyWatcher(listener);
    }

    public HomeKeyWatcher(HomeKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // A broadcast with no reason, or with any other reason value, produces no callback.
            if (reason != null) {
                // log arguments, not passed on
                Object[] logArgs = {"HomeKeyWatcher", "action:" + action + ",reason:" + reason};
                if (listener != null) switch (reason) {
                    case SYSTEM_DIALOG_REASON_HOME_KEY:
                        listener.onHomeKey();
                        break;
                    case SYSTEM_DIALOG_REASON_RECENT_APPS:
                        listener.onRecentApps();
                        break;
                }
            }
        }
    }

    @Override
    public void onRegistered() {

    }

    @Override
    public void onUnregistered() {
        // After stop the listener is gone, so a later start delivers nothing unless listener is
        // assigned again.
        listener = null;
    }

    @Override
    public IntentFilter createFilter() {
        return new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }
}

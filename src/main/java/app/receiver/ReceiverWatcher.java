/*
 * Base for watchers that wrap one broadcast receiver registered on the application context. start
 * registers it with the subclass's filter and then calls onRegistered; stop undoes this once and
 * calls onUnregistered; every received intent goes to handleIntent.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import common.util.AppContext;

public abstract class ReceiverWatcher implements Watcher {
    public boolean registered;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(context, intent);
        }
    };

    public void start() {
        registered = true;
        AppContext.getContext().registerReceiver(receiver, createFilter());
        onRegistered();
    }

    public void stop() {
        // The flag makes stop a no-op before start or after an earlier stop.
        if (registered) {
            registered = false;
            AppContext.getContext().unregisterReceiver(receiver);
            onUnregistered();
        }
    }

    public abstract void onRegistered();

    public abstract void onUnregistered();

    public abstract IntentFilter createFilter();

    public abstract void handleIntent(Context context, Intent intent);
}

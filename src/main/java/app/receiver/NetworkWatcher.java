/*
 * Tracks the connection type from connectivity broadcasts and reports each change to a listener as
 * wifi, mobile or disconnected. NetworkUtil supplies the current type both at registration and on
 * every broadcast; setNetworkType drops repeats, so only transitions reach the listener.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.util.NetworkUtil;

public final class NetworkWatcher extends ReceiverWatcher {

    public interface NetworkListener {
        void onWifiConnected();

        void onMobileConnected();

        void onDisconnected();
    }

    /**
     * Differs from the types -1, 0 and 1 that setNetworkType reports, so the first report after
     * start is not treated as a repeat.
     */
    private static final int NET_TYPE_DEFAULT = Integer.MIN_VALUE;
    // 初始值为状态未定值
    public int networkType = NET_TYPE_DEFAULT;

    public NetworkListener listener;

    public static NetworkWatcher create(NetworkListener listener) {
        return new NetworkWatcher(listener);
    }

    public NetworkWatcher(NetworkListener listener) {
        this.listener = listener;
    }

    public final void setNetworkType(int type) {
        if (networkType == type) {
            return;
        }
        if (listener != null) {
            // -1, 0 and 1 map to disconnected, mobile and wifi; any other value is stored but not
            // reported.
            switch (type) {
                case -1:
                    listener.onDisconnected();
                    break;
                case 0:
                    listener.onMobileConnected();
                    break;
                case 1:
                    listener.onWifiConnected();
                    break;
            }
        }
        // Stored even when there is no listener, so a later call with the same type is still
        // suppressed.
        this.networkType = type;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        // log arguments, not passed on
        Object[] logArgs = {"NetworkWatcher", "onReceive : " + action};
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            int newNetType = NetworkUtil.getNetworkType();
            Object[] changeLogArgs = {"network change : new type = " + newNetType + "   old type = " + networkType};
            setNetworkType(newNetType);
        }

    }

    @Override
    public void onRegistered() {
        // Example: started on wifi, networkType goes from MIN_VALUE to 1 and onWifiConnected fires
        // once; a following broadcast that still reports wifi is ignored.
        setNetworkType(NetworkUtil.getNetworkType());
    }

    @Override
    public IntentFilter createFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onUnregistered() {
        listener = null;
    }

}

/*
 * Reports connectivity from ConnectivityManager's active network. getNetworkType yields that
 * network's type when it is connected and TYPE_NONE otherwise, and the three boolean checks all
 * reduce to comparing that result with TYPE_NONE.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velrator.base.BaseApplication;

/**
 * Network state: the active connection's type, or -1 without one.
 */
public final class NetworkUtil {

    public static final int TYPE_NONE = -1;

    private NetworkUtil() {
    }

    /** -1 when offline, else ConnectivityManager.TYPE_* (0 mobile, 1 wifi, ...). */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getCtx()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none, so isConnected is false
        // for it.
        return info != null && info.isConnected() ? info.getType() : TYPE_NONE;
    }

    public static boolean isConnected() {
        return getNetworkType() != TYPE_NONE;
    }

    public static boolean isAvailable() {
        return isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }
}

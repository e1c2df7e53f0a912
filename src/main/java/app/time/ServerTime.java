package app.time;

import app.api.CaptchaType;
import app.net.JsonMessage;
import app.net.NetRequest;
import app.net.ProtoCallback;

/**
 * The server's clock: now() is the local clock corrected by the offset measured at the last sync
 * (server time minus the midpoint of the request's round trip).
 */
public final class ServerTime {
    private static final long SYNC_INTERVAL_MS = 10 * 60 * 1000;
    private static volatile long offset;
    private static volatile long lastSync;

    /** Answer of the server time endpoint. */
    public static class TimeResponse extends JsonMessage {
        public long serverTime;
    }

    public static long now() {
        return System.currentTimeMillis() + offset;
    }

    /** Syncs unless the last sync is less than ten minutes old. */
    public static void sync() {
        if (System.currentTimeMillis() - lastSync > SYNC_INTERVAL_MS) {
            syncNow();
        }
    }

    public static void syncNow() {
        final long start = System.currentTimeMillis();
        NetRequest request = new NetRequest(CaptchaType.SERVER_TIME.url());
        request.setCallback(new ProtoCallback<TimeResponse>() {
            @Override
            public void onSuccess(TimeResponse response) {
                long end = System.currentTimeMillis();
                offset = response.serverTime - (start + end) / 2;
                lastSync = end;
            }
        });
        request.requestSilent();
    }
}

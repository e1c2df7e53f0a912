package ce.oaid;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.event.EventBus;

import com.velrator.base.BaseApplication;

/**
 * The device's anonymous id for statistics (the Android id). It is empty until read: the first
 * getOaid() reads it off the main thread and evt_oaid_fetch_done then announces it (a later
 * getOaid() reads again while it is still empty).
 */
public final class OaidProvider {
    public static final OaidProvider INSTANCE = new OaidProvider();

    private volatile String oaid = "";
    private boolean fetching;

    private OaidProvider() {
    }

    public synchronized String getOaid() {
        if (oaid.isEmpty() && !fetching) {
            fetching = true;
            new Thread(this::fetch, "oaid").start();
        }
        return oaid;
    }

    private void fetch() {
        final String id = Settings.Secure.getString(BaseApplication.getCtx().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(() -> {
            oaid = id != null ? id : "";
            fetching = false;
            EventBus.get("evt_oaid_fetch_done", String.class).post(oaid);
        });
    }
}

package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK client: locates through the platform LocationManager (the
 * provider the mode allows, its last known fix first) and reports on the main thread.
 */
public class AMapLocationClient {
    private static final long INTERVAL_MS = 2000;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Fixes from the platform LocationManager are passed on unchanged, in WGS-84. The AMap SDK
     * instead gives fixes inside mainland China in its GCJ-02 coordinates, so points from this
     * stub sit apart from the points that SDK would report.
     */
    private final LocationListener updates = location -> deliver(new AMapLocation(location));
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        try {
            String provider = provider();
            if (provider == null) {
                fail(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
                return;
            }
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                deliver(new AMapLocation(last));
                if (option.onceLocation) {
                    return;
                }
            }
            manager.requestLocationUpdates(provider, INTERVAL_MS, 0f, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        }
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private String provider() {
        AMapLocationClientOption.AMapLocationMode mode = option.locationMode;
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving
                && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors
                && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    private void fail(int errorCode) {
        AMapLocation location = new AMapLocation("amap");
        location.setErrorCode(errorCode);
        deliver(location);
    }

    private void deliver(final AMapLocation location) {
        if (option.onceLocation) {
            stopLocation();
        }
        main.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }
}

package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK: receiver of location results.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

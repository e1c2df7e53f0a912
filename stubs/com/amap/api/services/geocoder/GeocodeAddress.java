package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK: an address found by name, with its point.
 */
public class GeocodeAddress extends RegeocodeAddress {
    private final LatLonPoint point;

    GeocodeAddress(Address address) {
        super(address);
        point = new LatLonPoint(address.getLatitude(), address.getLongitude());
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}

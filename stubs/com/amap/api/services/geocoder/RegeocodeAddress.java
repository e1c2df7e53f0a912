package com.amap.api.services.geocoder;

import android.location.Address;

/**
 * Stand-in for the AMap search SDK: the province, city and district at a point.
 */
public class RegeocodeAddress {
    private final Address address;

    RegeocodeAddress(Address address) {
        this.address = address;
    }

    public String getProvince() {
        return address.getAdminArea();
    }

    public String getCity() {
        return address.getLocality();
    }

    public String getDistrict() {
        return address.getSubLocality();
    }
}

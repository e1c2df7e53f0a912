package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.amap.api.services.core.AMapException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the AMap search SDK's geocoder, on the platform Geocoder (blocking calls).
 */
public class GeocodeSearch {
    private final Geocoder geocoder;

    public GeocodeSearch(Context context) {
        geocoder = new Geocoder(context);
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        // The city is only prefixed to the name text here, so the platform geocoder can still
        // return places in other cities; AMap's geocode search uses the city to limit where it
        // looks.
        String name = query.city == null || query.city.isEmpty() ? query.locationName : query.city + query.locationName;
        List<GeocodeAddress> result = new ArrayList<>();
        for (Address address : findByName(name)) {
            if (address.hasLatitude() && address.hasLongitude()) {
                result.add(new GeocodeAddress(address));
            }
        }
        return result;
    }

    /** The address at the point, or null when the geocoder knows none. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        checkPresent();
        try {
            List<Address> found = geocoder.getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : new RegeocodeAddress(found.get(0));
        } catch (IOException | IllegalArgumentException e) {
            throw new AMapException(e.getMessage());
        }
    }

    private List<Address> findByName(String name) throws AMapException {
        checkPresent();
        final List<Address> found = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT < 33) {
                List<Address> list = geocoder.getFromLocationName(name, 5);
                return list != null ? list : found;
            }
            // API 33+: the listener form, which the blocking form wraps (Robolectric answers this one)
            final String[] error = new String[1];
            final CountDownLatch done = new CountDownLatch(1);
            geocoder.getFromLocationName(name, 5, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    found.addAll(addresses);
                    done.countDown();
                }

                @Override
                public void onError(String message) {
                    error[0] = String.valueOf(message);
                    done.countDown();
                }
            });
            if (!done.await(30, TimeUnit.SECONDS) || error[0] != null) {
                throw new AMapException(error[0] != null ? error[0] : "geocoder timed out");
            }
            return found;
        } catch (IOException | IllegalArgumentException | InterruptedException e) {
            throw new AMapException(e.getMessage());
        }
    }

    private static void checkPresent() throws AMapException {
        if (!Geocoder.isPresent()) {
            throw new AMapException("no geocoder on this device");
        }
    }
}

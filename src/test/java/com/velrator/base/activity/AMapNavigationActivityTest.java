/*
 * Builds AMapNavigationActivity with different intent extras and checks the URL its web fragment
 * loads. open sets what the activity's geocoder lookup will return before the activity starts, so
 * each case controls the address result. The location manager's simulated GPS fix supplies the
 * start point when the intent gives none. Three cases run in turn: destination coordinates and
 * name with no start, an address only with the start given, and an address that finds nothing.
 */
package com.velrator.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

/** Map navigation locates the start, geocodes the destination and opens the web navigation. */
@RunWith(RobolectricTestRunner.class)
public class AMapNavigationActivityTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    private static ActivityController<AMapNavigationActivity> open(Intent intent, Address found) {
        // The activity is only created at first, so that the geocoder result can be set before
        // start and resume use it.
        ActivityController<AMapNavigationActivity> controller =
                Robolectric.buildActivity(AMapNavigationActivity.class, intent).create();
        // Reflection reads the field named geocoder on the activity's geocoder object, to get the
        // platform Geocoder that the shadow can steer.
        android.location.Geocoder geocoder = ReflectionHelpers.getField(controller.get().geocoder, "geocoder");
        // A null address turns into an empty result list, the case in which no location is found.
        shadowOf(geocoder).setFromLocation(found == null ? Collections.emptyList() : Collections.singletonList(found));
        controller.start().resume().visible();
        // Idling the main looper runs the work that the lifecycle posted, so the URL is loaded
        // before open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Address address(double lat, double lng) {
        Address a = new Address(Locale.CHINA);
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    @Test
    public void locatesThenNavigatesOnTheWebPage() {
        Context app = RuntimeEnvironment.getApplication();
        // Location permissions are granted on the application before any activity asks for a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        // This fix, 31.2 north and 121.5 east, becomes the start point when the intent has none.
        shadowOf(manager).simulateLocation(here);

        // No start point: the activity locates first, then reverse-geocodes the given destination.
        Intent intent = new Intent(app, AMapNavigationActivity.class)
                .putExtra("navi_des_latlng", new LatLng(31.25, 121.48))
                .putExtra("navi_des_address", "School gate")
                .putExtra("navi_title", "To school");
        AMapNavigationActivity activity = open(intent, address(31.25, 121.48)).get();
        android.webkit.WebView web = activity.webFragment.webView;
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL writes coordinates as longitude,latitude: the start 121.5,31.2 comes from the
        // fix and the destination 121.48,31.25 from the extra; the space in the name is encoded as
        // %20.
        assertTrue(url, url.equals("http://m.amap.com/navi/?start=121.5,31.2&dest=121.48,31.25&destName=School%20gate&naviBy=car&key=YOUR_AMAP_JS_KEY"));
        // The title is applied when the page starts loading.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertTrue(Screens.texts().toString(), Screens.texts().contains("To school"));

        // Only an address, and the start given: the address is geocoded into the destination.
        intent = new Intent(app, AMapNavigationActivity.class)
                .putExtra("navi_start_latlng", new LatLng(31.2, 121.5))
                .putExtra("navi_des_address", "Library");
        // The lookup returns 30.1,120.2, so the destination becomes dest=120.2,30.1, taken from
        // the geocoder and not from any extra.
        activity = open(intent, address(30.1, 120.2)).get();
        url = shadowOf(activity.webFragment.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("dest=120.2,30.1&destName=Library"));

        // An address that finds nothing is reported and closes the screen.
        activity = open(intent, null).get();
        // With an empty lookup the activity shows this toast and finishes.
        assertEquals("The address is not valid", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Starts car navigation from a start point to a destination. It prefers the installed map app and
 * falls back to a web page hosted in this activity. onCreate reads the title, start point,
 * destination point and address from the intent extras. If the start point passes hasValidLatLng,
 * onCreate goes straight to resolveDestination; otherwise it asks for location permission and runs
 * a single location fix, whose callback checks the start point again. resolveDestination fills in
 * the destination on an RxJava io thread, then launchNaviApp moves back to the main thread to fire
 * a route-plan intent or show the web fragment. The point and name fields are shared state written
 * from both the main thread and the io thread.
 */
package com.velrator.base.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import com.amap.api.maps.model.LatLng;
import app.ui.base.BaseActivity;
import app.grade.AppInfoHolder;
import ce.dialog.AlertDialogBuilder;
import app.html.background.WebPageFragment;
import ce.log.Logger;
import ce.permission.LocationModeHelper;
import ce.permission.PermissionRequester;
import ce.permission.PermissionResult;
import ce.permission.PermissionResultCallback;
import app.resource.IdResources;
import app.resource.ResStringCommon;
import app.resource.ResourceIds;
import app.util.NumberUtil;
import ce.util.PackageUtil;
import app.ui.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首选App 调起地图导航，备选H5 调起
 */
public class AMapNavigationActivity extends BaseActivity implements com.amap.api.location.AMapLocationListener {
    /**
     * Start point. It comes from the intent or is replaced by the one-shot fix in
     * onLocationChanged, and hasValidLatLng checks it before any navigation starts.
     */
    public LatLng startLatLng;
    /**
     * Destination point. When the intent supplies none, resolveDestination sets it on the io
     * thread from the first geocoding match for destAddress.
     */
    public LatLng destLatLng;
    /**
     * Set by resolveDestination just before launch. It is appended as-is to the app route URI and
     * Uri-encoded in the web URL.
     */
    public String destName;
    public String destAddress;
    /**
     * Replaced by the title_amap_navi string when the intent has none, and set as the title when
     * the web fragment starts.
     */
    public String naviTitle;

    /**
     * Created in onCreate before any lookup. Its blocking queries are made only from
     * geocodeAddress and reverseGeocode, which resolveDestination calls on the io thread.
     */
    public com.amap.api.services.geocoder.GeocodeSearch geocoder;
    public WebPageFragment webFragment;
    /**
     * Non-null only while a one-shot fix is pending; stopLocationClient releases it and sets it
     * back to null.
     */
    public com.amap.api.location.AMapLocationClient locationClient;

    /**
     * True only when startLatLng is non-null, its latitude and its longitude both differ from
     * AppInfoHolder's default location, and it is not exactly latitude 90, longitude -80. Because
     * the two default comparisons are joined with &&, a start that shares only its latitude with
     * the default is still rejected.
     */
    public final boolean hasValidLatLng() {
        return (startLatLng != null && startLatLng.latitude != AppInfoHolder.INSTANCE.defaultLocation.latitude
                && startLatLng.longitude != AppInfoHolder.INSTANCE.defaultLocation.longitude)
                && !(startLatLng != null
                        && NumberUtil.isEqual(startLatLng.latitude, 90) && NumberUtil.isEqual(startLatLng.longitude, -80));
    }

    /**
     * Writes each point longitude first, so a start at latitude 30.5, longitude 120.1 appears as
     * start=120.1,30.5. An empty destName becomes an empty parameter, the mode is fixed to car,
     * and the key comes from the com.amap.api.jskey metadata. Both points must be non-null, which
     * launchNaviApp checks before calling this.
     */
    public final String buildWebNaviUrl() {
        StringBuilder url = new StringBuilder();
        url.append("http://m.amap.com/navi/?")
                .append("start=")
                .append(startLatLng.longitude).append(",")
                .append(startLatLng.latitude)
                .append("&dest=")
                .append(destLatLng.longitude).append(",")
                .append(destLatLng.latitude)
                .append("&destName=")
                .append(TextUtils.isEmpty(destName) ? "" : Uri.encode(destName))
                .append("&naviBy=")
                .append("car")
                .append("&key=")
                .append(PackageUtil.getMetaData("com.amap.api.jskey"));

        return url.toString();
    }

    /**
     * 解析最终的目的地经纬度
     */
    public void resolveDestination() {
        // With neither a destination point nor an address there is nothing to resolve, so the
        // activity shows a toast and closes before any async work starts.
        if (destLatLng == null && TextUtils.isEmpty(destAddress)) {
            ToastUtil.show(ResStringCommon.text_navi_address_invalid);
            finish();
            return;
        }
        // Runs on an io thread because the geocoding calls block. Results travel only through the
        // fields and launchNaviApp, which is why the success consumer is empty.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Object> emitter) {
                String addressInfo = "";
                // A destination point supplied by the intent is never replaced; this branch only
                // derives the name.
                if (destLatLng != null) {
                    com.amap.api.services.geocoder.RegeocodeAddress result = reverseGeocode(destLatLng);
                    if (result != null) {
                        String addressArea = result.getProvince() + result.getCity()
                                + result.getDistrict();
                        addressInfo = destAddress;
                    }
                } else {
                    // Without a point, the first geocoding match becomes the destination. With no
                    // match destLatLng stays null, and launchNaviApp then shows the
                    // invalid-address toast and closes.
                    com.amap.api.services.geocoder.GeocodeAddress result = geocodeAddress(destAddress, null);
                    if (result != null) {
                        com.amap.api.services.core.LatLonPoint latLonPoint = result.getLatLonPoint();
                        destLatLng = new LatLng(latLonPoint.getLatitude(),
                                latLonPoint.getLongitude());
                        String addressArea = result.getProvince() + result.getCity()
                                + result.getDistrict();
                        addressInfo = destAddress;
                    }
                }
                if (TextUtils.isEmpty(addressInfo)) {
                    addressInfo = destAddress;
                }
                // addressInfo is either empty or destAddress at this point, so destName always
                // ends up as destAddress.
                destName = addressInfo;
                // launchNaviApp wraps its work in runOnMainThread, so it may be called from this
                // io-thread callback.
                launchNaviApp();
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) {
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            // On any error the launch is still attempted with whatever points are already set; a
            // missing destination then ends in the invalid-address toast.
            @Override
            public void accept(Throwable throwable) {
                Logger.log(new Object[]{"mapnavi", "resolveDestination: " + throwable});
                launchNaviApp();
            }
        });
    }

    /**
     * Requests coarse, fine and extra-command location permissions, then starts a one-shot fix
     * once granted. Called from onCreate and from the retry buttons of both dialogs.
     */
    public final void requestLocationPermissionAgain() {
        PermissionRequester requester = new PermissionRequester();
        requester.attach(this);
        requester.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        requester.setCallback(new PermissionResultCallback() {
            @Override
            public void onGranted() {
                super.onGranted();
                startLocation();
            }

            @Override
            public void onDenied(
                    ArrayList<PermissionResult> permissionResults) {
                // 只拒绝了额外定位指令权限时，仅重新申请粗略和精确定位
                if (permissionResults.size() == 1 && Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                        .equals(permissionResults.get(0).permission)) {
                    PermissionRequester requester = new PermissionRequester();
                    requester.attach(AMapNavigationActivity.this);
                    requester.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                    requester.setCallback(new PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            super.onGranted();
                            startLocation();
                        }

                        @Override
                        public void onDenied(ArrayList<PermissionResult> permissionResults) {
                            showLocationSettingsDialog();
                        }
                    });
                    requester.request();
                } else {
                    // Any other denial opens the settings dialog. Its OK button calls this method
                    // again, so the user can loop until the permission is granted or they cancel.
                    showLocationSettingsDialog();
                }
            }
        });
        requester.request();
    }

    /**
     * Shown when the fix fails or yields an invalid start. The dialog cannot be cancelled, so the
     * user must either retry the whole permission-and-location flow or cancel, which closes the
     * activity.
     */
    public final void showLocationFailDialog() {
        new AlertDialogBuilder(this).setTitle(ResStringCommon.location_fail_title)
                .setMessage(ResStringCommon.location_fail_content).setCancelable(false)
                .setPositiveButton(ResStringCommon.location_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestLocationPermissionAgain();

                        dialog.dismiss();
                    }
                }).setNegativeButton(ResStringCommon.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * 拉起地图应用进行导航
     */
    public final void launchNaviApp() {
        // Posted to the main thread because it starts activities and fragments, while one of its
        // callers is the io-thread subscriber.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (startLatLng != null && destLatLng != null) {
                    String navUrl = buildWebNaviUrl();
                    // The map app route is tried only when this package data directory exists;
                    // otherwise the web page is shown at once.
                    File file = new File(
                            "/data/data/com.autonavi.minimap");
                    if (!file.exists()) {
                        showWebFragment(navUrl);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setPackage("com.autonavi.minimap");
                            StringBuilder schemeBuilder = new StringBuilder();
                            // The route-plan URI puts latitude before longitude, the reverse of
                            // the web URL, e.g. slat=30.5&slon=120.1. destName is appended
                            // unchanged, followed by the fixed dev, m and t values.
                            schemeBuilder.append("amapuri://route/plan/?")
                                    .append("sourceApplication=exampleapp")
                                    .append("&").append("slat=")
                                    .append(startLatLng.latitude).append("&")
                                    .append("slon=")
                                    .append(startLatLng.longitude).append("&")
                                    .append("dlat=")
                                    .append(destLatLng.latitude).append("&")
                                    .append("dlon=")
                                    .append(destLatLng.longitude).append("&")
                                    .append("dname=").append(destName)
                                    .append("&dev=").append("0")
                                    .append("&m=0").append("&t=0");
                            Uri uri = Uri.parse(schemeBuilder.toString());
                            intent.setData(uri);

                            intent.setAction("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");

                            startActivity(intent);
                            // The activity closes only after the map app has started; the web
                            // fallback keeps it open because it hosts the fragment.
                            finish();
                        } catch (ActivityNotFoundException ex) {
                            // 地图应用无法打开时改用Web 导航
                            showWebFragment(navUrl);
                        } catch (Exception ignore) {
                            // 其他失败直接放弃
                        }
                    }

                } else {
                    // Reached when the start or destination point is still missing, for example
                    // after a geocode that found no match.
                    Logger.log(new Object[]{"mapnavi",
                            "showNaviInWeb: " + startLatLng + ", " + destLatLng});
                    ToastUtil.show(ResStringCommon.text_navi_address_invalid);
                    finish();
                }
            }
        });
    }

    /**
     * 根据详细地址获取经纬度
     */
    public com.amap.api.services.geocoder.GeocodeAddress geocodeAddress(String addressName, String cityCode) {
        // Blocking forward geocode that returns the first match, or null when the list is empty or
        // the lookup throws. cityCode is passed straight to the query, and resolveDestination
        // passes null.
        try {
            com.amap.api.services.geocoder.GeocodeQuery query = new com.amap.api.services.geocoder.GeocodeQuery(addressName, cityCode);
            // GeocodeSearch 按照详细地址查询
            List<com.amap.api.services.geocoder.GeocodeAddress> addressList = geocoder.getFromLocationName(query);
            if (null != addressList && addressList.size() > 0) {
                return addressList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据经纬度获取地址
     */
    public final com.amap.api.services.geocoder.RegeocodeAddress reverseGeocode(LatLng latLng) {
        // Returns null when the lookup throws com.amap.api.services.core.AMapException; any other exception reaches the caller.
        com.amap.api.services.core.LatLonPoint latLonPoint = new com.amap.api.services.core.LatLonPoint(latLng.latitude, latLng.longitude);
        com.amap.api.services.geocoder.RegeocodeQuery query = new com.amap.api.services.geocoder.RegeocodeQuery(latLonPoint, 1000, "autonavi");
        com.amap.api.services.geocoder.RegeocodeAddress address = null;
        try {
            address = geocoder.getFromLocation(query);
        } catch (com.amap.api.services.core.AMapException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Shown after a permission denial. OK repeats the permission request, cancel closes the
     * activity, and the neutral button opens the system settings screen without calling dismiss or
     * finish itself.
     */
    public final void showLocationSettingsDialog() {
        new AlertDialogBuilder(this).setTitle(ResStringCommon.location_permission_title)
                .setMessage(ResStringCommon.location_permission_content).setCancelable(false)
                .setPositiveButton(ResStringCommon.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestLocationPermissionAgain();

                        dialog.dismiss();
                    }
                }).setNegativeButton(ResStringCommon.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNeutralButton(ResStringCommon.dlg_positive_audio_record_permission_request,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    Intent intent = new Intent(
                                            Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Logger.e("mapnavi",
                                            "jump to system settings", e);
                                }
                            }
                        })
                .show();
    }


    /**
     * Builds a new client for a single fix using the mode from LocationModeHelper. The result
     * arrives in onLocationChanged, which releases the client afterwards.
     */
    public final void startLocation() {
        locationClient = new com.amap.api.location.AMapLocationClient(this);
        com.amap.api.location.AMapLocationClientOption option = new com.amap.api.location.AMapLocationClientOption()
                .setLocationMode(LocationModeHelper.getLocationMode());
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * Unregisters, stops and destroys the client in that order, then clears the field. With no
     * client it only clears the field, so onDestroy can call it after onLocationChanged already
     * has.
     */
    public final void stopLocationClient() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Shows the web navigation page in the full-screen container, passing the URL as param_url.
     * The callback returns false for every URL and sets naviTitle as the title when the page
     * starts.
     */
    public final void showWebFragment(String destUrl) {
        webFragment = new WebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_url", destUrl);
        webFragment.setArguments(bundle);
        webFragment.setPageCallback(new WebPageFragment.PageListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onStart() {
                AMapNavigationActivity.this.updateTitle(naviTitle);
            }

            @Override
            public void onStop() {
            }
        });
        fragmentAssist.setContainerId(IdResources.full_screen_fragment_container);
        fragmentAssist.showFragment(webFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.activity_full_screen_fragment);

        // getExtras() must not be null, so the launching intent has to carry at least one extra.
        // The start and destination points arrive as parcelables of type LatLng.
        naviTitle = getIntent().getExtras().getString("navi_title");
        startLatLng = (LatLng) getIntent().getExtras().getParcelable("navi_start_latlng");
        destLatLng = (LatLng) getIntent().getExtras().getParcelable("navi_des_latlng");
        destAddress = getIntent().getExtras().getString("navi_des_address");

        if (TextUtils.isEmpty(naviTitle)) {
            naviTitle = getString(ResStringCommon.title_amap_navi);
        }
        setupActionBar();
        // Must exist before resolveDestination, which may run immediately below.
        geocoder = new com.amap.api.services.geocoder.GeocodeSearch(this);

        // 如果没有传起点位置，临时获取了一下
        if (hasValidLatLng()) {
            resolveDestination();
        } else {
            requestLocationPermissionAgain();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases a location client that is still pending if the activity closes before a fix
        // arrives.
        stopLocationClient();
    }

    @Override
    public void onLocationChanged(com.amap.api.location.AMapLocation aMapLocation)
    {
        // An error code of 0 is the only result treated as a successful fix; anything else, or a
        // null location, shows the failure dialog.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            startLatLng = new LatLng(aMapLocation.getLatitude(),
                    aMapLocation.getLongitude());
            if (hasValidLatLng()) {
                resolveDestination();
            } else {
                showLocationFailDialog();
            }
        } else {
            showLocationFailDialog();
        }
        // Runs after every callback, success or failure, because the client was set up for a
        // single fix.
        stopLocationClient();
    }
}

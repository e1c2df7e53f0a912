package app.grade;

import android.os.Build;

import app.config.AccountHelper;
import ce.util.PackageUtil;

/**
 * Where the device is (coordinates, city, district, address) and what the app is (type,
 * version, device), the latter sent as client info to the account service.
 */
public class AppInfoHolder {
    /** A point on the map. */
    public static class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** The app's type and version and the device it runs on. */
    public static class AppInfo {
        public final int appType;
        public final String appVersion;
        public final String model = Build.MODEL;
        public final String osVersion = Build.VERSION.RELEASE;

        public AppInfo(int appType, String appVersion) {
            this.appType = appType;
            this.appVersion = appVersion;
        }
    }

    /** The current holder; replaced when the location changes. */
    public static AppInfoHolder INSTANCE = new AppInfoHolder(0, 0, null, "");

    public final double latitude;
    public final double longitude;
    public final LatLng location;
    /** The point used while no location is known. */
    public final LatLng defaultLocation = new LatLng(0, 0);
    /** The city located or chosen; an empty city (id 0) while none is known. */
    public final City city;
    /** A city chosen by the user, used when the account has none; null when none was chosen. */
    public City defaultCity;
    public String district;
    public final String address;
    public final AppInfo appInfo = new AppInfo(AccountHelper.getAppType(), PackageUtil.getVersionName());
    public final AppInfo clientInfo = appInfo;

    public AppInfoHolder(double latitude, double longitude, City city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = new LatLng(latitude, longitude);
        this.city = city != null ? city : new City();
        this.address = address;
    }

    public static AppInfoHolder getInstance() {
        return INSTANCE;
    }

    public static void setInstance(AppInfoHolder holder) {
        INSTANCE = holder;
    }
}

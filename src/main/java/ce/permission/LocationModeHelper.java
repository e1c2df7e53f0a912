package ce.permission;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocationClientOption;
import com.velrator.base.BaseApplication;

/**
 * Picks the location mode from the device settings: GPS with network when GPS is on, otherwise
 * network only.
 */
public final class LocationModeHelper {

    private LocationModeHelper() {
    }

    public static AMapLocationClientOption.AMapLocationMode getLocationMode() {
        LocationManager manager = (LocationManager) BaseApplication.getCtx().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                : AMapLocationClientOption.AMapLocationMode.Battery_Saving;
    }
}

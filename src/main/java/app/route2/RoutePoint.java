/*
 * Pairs a display name with a LatLonPoint coordinate and makes the pair Parcelable so it can be
 * passed between Android components. The write order, name then point, must stay in step with the
 * Parcel constructor.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class RoutePoint implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild a RoutePoint, and it hands the parcel to the
     * reading constructor.
     */
    public static final Creator<RoutePoint> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new RoutePoint(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return null;
        }
    };
    public LatLonPoint latLonPoint;
    public String name;

    public RoutePoint() {
    }
    public int describeContents() {
        return 0;
    }
    /**
     * Reads the name first and then the point, matching writeToParcel. LatLonPoint's class loader is
     * used so the nested Parcelable can be created.
     */
    public RoutePoint(Parcel parcel) {
        this.name = parcel.readString();
        this.latLonPoint = (LatLonPoint) parcel.readParcelable(LatLonPoint.class.getClassLoader());
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLatLonPoint(LatLonPoint latLng) {
        this.latLonPoint = latLng;
    }

    public String getName() {
        return this.name;
    }

    public LatLonPoint getLatLonPoint() {
        return this.latLonPoint;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        // The flags are passed on so the nested point is written with the same write options as
        // this object.
        parcel.writeParcelable(this.latLonPoint, flags);
    }
}

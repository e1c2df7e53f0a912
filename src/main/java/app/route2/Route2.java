/*
 * Bundles an integer distance, a status string and a polyline of AMap LatLonPoint coordinates, and
 * writes them to and reads them from an Android Parcel in a fixed order.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Route2 implements Parcelable {

    public int distance = 0;
    public String status;
    public List<com.amap.api.services.core.LatLonPoint> polyline = new ArrayList<com.amap.api.services.core.LatLonPoint>();

    public static final Creator<Route2> CREATOR = new Creator<Route2>() {
        public Route2 createFromParcel(Parcel source) {
            return new Route2(source);
        }

        public Route2[] newArray(int size) {
            return null;
        }
    };

    public Route2() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must mirror writeToParcel: int, then string, then typed list. For example,
     * distance 1200, status null and three points are written as 1200, a null-string marker, a
     * count of 3 and the points, and are read back in that sequence.
     */
    public Route2(Parcel in) {
        distance = in.readInt();
        status = in.readString();
        // Each point is rebuilt by the LatLonPoint creator from the AMap services library.
        polyline = in.createTypedArrayList(com.amap.api.services.core.LatLonPoint.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(distance);
        dest.writeString(status);
        dest.writeTypedList(polyline);
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<com.amap.api.services.core.LatLonPoint> getPolyline() {
        return this.polyline;
    }

    public void setPolyline(List<com.amap.api.services.core.LatLonPoint> polyline) {
        this.polyline = polyline;
    }
}

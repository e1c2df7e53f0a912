/*
 * Holds a sequence of RouteSegment2 elements together with a long start time, and passes them
 * between Android components via Parcel.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Trip implements Parcelable {

    public List<RouteSegment2> elements = new ArrayList<RouteSegment2>();
    /**
     * Stays 0 for objects built with the no-argument constructor until it is set.
     */
    public long startTime = 0;

    public static final Creator<Trip> CREATOR = new Creator<Trip>() {
        public Trip createFromParcel(Parcel source) {
            return new Trip(source);
        }

        public Trip[] newArray(int size) {
            return null;
        }
    };

    public Trip() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads startTime before elements, although the fields are declared the other way round,
     * because a Parcel is read strictly in the order writeToParcel wrote it.
     */
    public Trip(Parcel in) {
        startTime = in.readLong();
        elements = in.createTypedArrayList(RouteSegment2.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeTypedList(elements);
    }

    public List<RouteSegment2> getElements() {
        return this.elements;
    }

    public void setElements(List<RouteSegment2> elements) {
        this.elements = elements;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}

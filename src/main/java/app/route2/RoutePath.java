/*
 * Holds a route's total distance, traffic light count and ordered list of RouteSegment2 steps, and
 * carries them across Android Parcel boundaries. writeToParcel writes the distance, then the
 * traffic lights, then the typed step list, and the Parcel constructor reads them back in that
 * same order, so the two must change together.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A route made of RouteSegment2 steps, with its total distance and traffic light count.
 */
public class RoutePath implements Parcelable {
    /**
     * Android uses CREATOR to rebuild a RoutePath from a Parcel, and it delegates to the Parcel
     * constructor.
     */
    public static final Creator<RoutePath> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new RoutePath(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return null;
        }
    };
    public float distance;
    public List<RouteSegment2> steps;
    public int trafficLights;

    public RoutePath() {
        this.steps = new ArrayList();
    }

    public RoutePath(Parcel parcel) {
        this.steps = new ArrayList();
        this.distance = parcel.readFloat();
        this.trafficLights = parcel.readInt();
        // The list read from the parcel replaces the empty list set above, and each element is
        // rebuilt through RouteSegment2.CREATOR.
        this.steps = parcel.createTypedArrayList(RouteSegment2.CREATOR);
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setTrafficLights(int trafficLights) {
        this.trafficLights = trafficLights;
    }

    public float getDistance() {
        return this.distance;
    }

    public float getTrafficLights() {
        return this.trafficLights;
    }

    public List<RouteSegment2> getSteps() {
        return this.steps;
    }

    public void setSteps(List<RouteSegment2> list) {
        this.steps = list;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.distance);
        parcel.writeInt(this.trafficLights);
        parcel.writeTypedList(this.steps);
    }
}

/*
 * Describes one step of a route: the instruction text, orientation, road name, distance, duration,
 * the LatLonPoint polyline of the step, and two action strings. It implements Parcelable so a step
 * can be written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor
 * use the same fixed field order, and inserting, removing or reordering a field in only one of
 * them shifts every later read and corrupts the rebuilt step.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteStep implements Parcelable {

    /**
     * Rebuilding goes through the Parcel constructor, so this creator needs no field logic of its
     * own.
     */
    public static final Creator<RouteStep> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new RouteStep(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return null;
        }
    };
    public String action;
    public String assistantAction;
    public float distance;
    public float duration;
    public String instruction;
    public String orientation;
    public List<LatLonPoint> polyline;
    public String road;

    public RouteStep() {
        // Starts with an empty polyline so callers can add points without a null check.
        this.polyline = new ArrayList();
    }
    public int describeContents() {
        return 0;
    }
    
    public RouteStep(Parcel parcel) {
        this.polyline = new ArrayList();
        this.instruction = parcel.readString();
        this.orientation = parcel.readString();
        this.road = parcel.readString();
        this.distance = parcel.readFloat();
        this.duration = parcel.readFloat();
        // Points are rebuilt with LatLonPoint.CREATOR, and the resulting list replaces the empty
        // one set at the start of this constructor.
        this.polyline = parcel.createTypedArrayList(LatLonPoint.CREATOR);
        this.action = parcel.readString();
        this.assistantAction = parcel.readString();
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setPolyline(List<LatLonPoint> list) {
        this.polyline = list;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAssistantAction(String assistantAction) {
        this.assistantAction = assistantAction;
    }

    public String getInstruction() {
        return this.instruction;
    }

    public String getOrientation() {
        return this.orientation;
    }

    public String getRoad() {
        return this.road;
    }

    public float getDistance() {
        return this.distance;
    }

    public float getDuration() {
        return this.duration;
    }

    public List<LatLonPoint> getPolyline() {
        return this.polyline;
    }

    public String getAction() {
        return this.action;
    }

    public String getAssistantAction() {
        return this.assistantAction;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.instruction);
        parcel.writeString(this.orientation);
        parcel.writeString(this.road);
        parcel.writeFloat(this.distance);
        parcel.writeFloat(this.duration);
        // The polyline goes between the two floats and the action strings, matching the read
        // order, and writeTypedList writes the element count and then each point.
        parcel.writeTypedList(this.polyline);
        parcel.writeString(this.action);
        parcel.writeString(this.assistantAction);
    }
}

/*
 * Holds an ordered list of RouteStep objects on top of whatever state BaseLeg carries, and
 * flattens both into an Android Parcel so the object can be passed between components.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Leg extends BaseLeg implements Parcelable {

    public List<RouteStep> steps = new ArrayList<RouteStep>();

    public static final Creator<Leg> CREATOR = new Creator<Leg>() {
        public Leg createFromParcel(Parcel source) {
            return new Leg(source);
        }

        public Leg[] newArray(int size) {
            return null;
        }
    };

    public Leg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the exact order writeToParcel writes: BaseLeg state first, then the steps list.
     * Swapping the order on either side would desynchronise every later read.
     */
    public Leg(Parcel in) {
        super(in);
        steps = in.createTypedArrayList(RouteStep.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(steps);
    }

    public List<RouteStep> getSteps() {
        return this.steps;
    }

    public void setSteps(List<RouteStep> steps) {
        this.steps = steps;
    }
}

/*
 * A Parcelable holder of a route search's endpoints and mode, which is written to and rebuilt from
 * a Parcel field by field.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The request of a route search, kept with its result: start and target points and the route mode.
 */
public class WalkQuery implements Parcelable {
    public RouteEndpoints fromAndTo;
    public int mode;

    public WalkQuery(RouteEndpoints fromAndTo, int mode) {
        this.fromAndTo = fromAndTo;
        this.mode = mode;
    }

    /**
     * Reads the fields in the order that writeToParcel writes them, endpoints first and then mode;
     * changing one order without the other corrupts the read.
     */
    protected WalkQuery(Parcel in) {
        // The class loader of RouteEndpoints is needed to rebuild that nested Parcelable, and a
        // null endpoint that was written is read back as null.
        fromAndTo = in.readParcelable(RouteEndpoints.class.getClassLoader());
        mode = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fromAndTo, flags);
        dest.writeInt(mode);
    }

    public static final Creator<WalkQuery> CREATOR = new Creator<WalkQuery>() {
        @Override
        public WalkQuery createFromParcel(Parcel in) {
            return new WalkQuery(in);
        }

        @Override
        public WalkQuery[] newArray(int size) {
            return new WalkQuery[size];
        }
    };
}

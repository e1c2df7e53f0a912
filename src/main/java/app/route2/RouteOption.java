package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个可行方案的描述
 */
public class RouteOption extends RouteEndpoints implements Parcelable {

	/**
	 * 一个方案中所有段落的描述
	 */
	public List<RouteLeg> paths = new ArrayList<>();
	public WalkQuery      rideQuery;

	public RouteOption() {}

	/**
	 * Reads in the order writeToParcel writes: the RouteEndpoints fields, then the legs, then the ride
	 * query.
	 */
	public RouteOption(Parcel in) {
		super(in);
		this.paths = in.createTypedArrayList(RouteLeg.CREATOR);
		// The class loader must be able to find WalkQuery; a null rideQuery is written and read
		// back as null.
		this.rideQuery = in.readParcelable(WalkQuery.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<RouteLeg> getPaths() {
		return this.paths;
	}

	public WalkQuery getRideQuery() {
		return this.rideQuery;
	}

	public void setPaths(List<RouteLeg> paths) {
		this.paths = paths;
	}

	public void setRideQuery(WalkQuery query) {
		this.rideQuery = query;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(this.paths);
		// writeParcelable stores the class name with the object so readParcelable can rebuild it.
		dest.writeParcelable(this.rideQuery, flags);
	}

	public static final Creator<RouteOption> CREATOR = new Creator() {
		@Override
		public RouteOption[] newArray(int size) {
			return new RouteOption[size];
		}

		@Override
		public RouteOption createFromParcel(Parcel in) {
			return new RouteOption(in);
		}
	};

}

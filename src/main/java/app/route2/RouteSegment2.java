package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import app.geo.LatLng;

/**
 * 带起点和终点的路段
 */
public class RouteSegment2 extends Leg implements Parcelable {
	public LatLng origin;
	public LatLng destination;

	public RouteSegment2() {
	}

	/**
	 * The Leg fields are read first by super(in), then origin and destination, matching
	 * writeToParcel.
	 */
	public RouteSegment2(Parcel in) {
		super(in);
		this.origin = in.readParcelable(LatLng.class.getClassLoader());
		this.destination = in.readParcelable(LatLng.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public LatLng getDestination() {
		return this.destination;
	}

	public LatLng getOrigin() {
		return this.origin;
	}

	public void setDestination(LatLng destination) {
		this.destination = destination;
	}

	public void setOrigin(LatLng origin) {
		this.origin = origin;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Each point is written with its class name so readParcelable can rebuild it; a null point
		// is written and read back as null.
		dest.writeParcelable(this.origin, flags);
		dest.writeParcelable(this.destination, flags);
	}

	public static final Creator<RouteSegment2> CREATOR = new Creator() {
		@Override
		public Object[] newArray(int size) {
			return null;
		}

		@Override
		public Object createFromParcel(Parcel in) {
			return new RouteSegment2(in);
		}
	};

}

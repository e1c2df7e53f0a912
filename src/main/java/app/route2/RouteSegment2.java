/*
 * Adds an origin and a destination coordinate to what Leg carries and moves the whole object
 * through a Parcel; Leg's data goes first through super, then the origin, then the destination.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * 带起点和终点的路段
 */
public class RouteSegment2 extends Leg implements Parcelable {
	public LatLonPoint origin;
	public LatLonPoint destination;

	public RouteSegment2() {
	}

	public RouteSegment2(Parcel in) {
		// Must run first so the parcel position reaches the two points exactly where writeToParcel
		// put them after super.writeToParcel.
		super(in);
		this.origin = in.readParcelable(LatLonPoint.class.getClassLoader());
		this.destination = in.readParcelable(LatLonPoint.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public LatLonPoint getDestination() {
		return this.destination;
	}

	public LatLonPoint getOrigin() {
		return this.origin;
	}

	public void setDestination(LatLonPoint destination) {
		this.destination = destination;
	}

	public void setOrigin(LatLonPoint origin) {
		this.origin = origin;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// A null origin or destination is written as null and read back as null.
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

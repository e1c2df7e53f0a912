package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import app.geo.LatLng;

/**
 * The start and target points of a route, carried through a Parcel.
 */
public class RouteEndpoints implements Parcelable {
	public LatLng startPos;
	public LatLng targetPos;

	public RouteEndpoints() { }

	/**
	 * Start is read before target, the order writeToParcel uses; both are LatLng, so swapping one
	 * side would swap the two points without any error.
	 */
	public RouteEndpoints(Parcel in) {
		this.startPos = in.readParcelable(LatLng.class.getClassLoader());
		this.targetPos = in.readParcelable(LatLng.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public LatLng getStartPos() {
		return this.startPos;
	}

	public LatLng getTargetPos() {
		return this.targetPos;
	}

	public void setStartPos(LatLng pos) {
		this.startPos = pos;
	}

	public void setTargetPos(LatLng pos) {
		this.targetPos = pos;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.startPos, flags);
		dest.writeParcelable(this.targetPos, flags);
	}

	public static final Creator<RouteEndpoints> CREATOR = new Creator() {
		@Override
		public RouteEndpoints[] newArray(int size) {
			return new RouteEndpoints[size];
		}

		@Override
		public RouteEndpoints createFromParcel(Parcel in) {
			return new RouteEndpoints(in);
		}
	};

}

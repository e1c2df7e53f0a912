/*
 * Holds the start and target coordinates of a route as LatLonPoint values from the AMap services
 * library and carries them through a Parcel, start first; RouteOption extends it and appends its
 * legs and ride query after these two points.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class RouteEndpoints implements Parcelable {
	public LatLonPoint startPos;
	public LatLonPoint targetPos;

	public RouteEndpoints() { }

	/**
	 * Start is read before target, the order writeToParcel uses; both are LatLonPoint, so swapping one
	 * side would swap the two points without any error.
	 */
	public RouteEndpoints(Parcel in) {
		this.startPos = in.readParcelable(LatLonPoint.class.getClassLoader());
		this.targetPos = in.readParcelable(LatLonPoint.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public LatLonPoint getStartPos() {
		return this.startPos;
	}

	public LatLonPoint getTargetPos() {
		return this.targetPos;
	}

	public void setStartPos(LatLonPoint pos) {
		this.startPos = pos;
	}

	public void setTargetPos(LatLonPoint pos) {
		this.targetPos = pos;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each point is written as a nested parcelable with its class name, so a null point is
		// stored too and comes back null from readParcelable.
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

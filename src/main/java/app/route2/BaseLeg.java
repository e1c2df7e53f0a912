/*
 * Holds the distance and duration of one route stretch and moves them through an Android Parcel;
 * RouteLeg extends it and writes its own data after these two fields.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个路线的单段描述
 */
public class BaseLeg implements Parcelable {

	public static final Creator<BaseLeg> CREATOR = new Creator() {
		@Override
		public Object createFromParcel(Parcel in) {
			return new BaseLeg(in);
		}

		@Override
		public Object[] newArray(int size) {
			return null;
		}
	};

	/**
	 * 该阶段行驶距离
	 */
	public float distance;

	/**
	 * 该阶段行驶时间
	 */
	public long duration;

	public BaseLeg() { }

	public BaseLeg(Parcel in) {
		// Reads a float and then a long, mirroring writeToParcel; a subclass must call this before
		// reading its own fields so the parcel position lines up.
		distance = in.readFloat();
		duration = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public float getDistance() {
		return this.distance;
	}

	public long getDuration() {
		return this.duration;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(this.distance);
		dest.writeLong(this.duration);
	}

}

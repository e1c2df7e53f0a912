/*
 * Pairs a fare code string with its cost and carries both through a Parcel; the code is written
 * first and then the cost, and the Parcel constructor reads them back in that order.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 票价相关
 */
public class FareInfo implements Parcelable {
	public static final Creator<FareInfo> CREATOR = new Creator() {
		@Override
		public FareInfo[] newArray(int size) {
			return new FareInfo[size];
		}

		@Override
		public FareInfo createFromParcel(Parcel in) {
			return new FareInfo(in);
		}
	};
	public String code;
	public float  cost;

	public FareInfo(Parcel in) {
		// The order must match writeToParcel; a null code is written and read back as null.
		this.code = in.readString();
		this.cost = in.readFloat();
	}

	public FareInfo(String code, float cost) {
		this.code = code;
		this.cost = cost;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCode() {
		return code;
	}

	public float getCost() {
		return cost;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.code);
		dest.writeFloat(this.cost);
	}

}

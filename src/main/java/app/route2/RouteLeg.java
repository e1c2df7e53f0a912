/*
 * Adds an ordered list of RouteStep2 navigation steps to BaseLeg's distance and duration; the
 * parcel holds the BaseLeg fields first and then the steps, and RouteOption keeps a list of these
 * legs.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 路段描述
 */
public class RouteLeg extends BaseLeg implements Parcelable {


	/**
	 * 路段中的导航步骤
	 */
	public List<RouteStep2> steps = new ArrayList<>();

	public RouteLeg() {

	}

	public RouteLeg(Parcel in) {
		super(in);
		// Replaces the empty default list; a null list written by writeToParcel comes back as null
		// here.
		this.steps = in.createTypedArrayList(RouteStep2.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<RouteStep2> getSteps() {
		return this.steps;
	}

	public void setSteps(List<RouteStep2> steps) {
		this.steps = steps;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(this.steps);
	}

	public static final Creator<RouteLeg> CREATOR = new Creator() {
		@Override
		public Object[] newArray(int size) {
			return null;
		}

		@Override
		public Object createFromParcel(Parcel in) {
			return new RouteLeg(in);
		}
	};

}

/*
 * Describes one navigation step, with its instruction text, orientation, road name, distance,
 * duration, the polyline points it covers and its action strings, and carries it through a Parcel.
 * RouteLeg holds a list of these steps and parcels them through this CREATOR. The field order in
 * writeToParcel and in the Parcel constructor is the parcel layout, so both must change together.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.services.core.LatLonPoint;

/**
 * 一条导航路线中，每一步的描述信息
 */
public class RouteStep2 implements Parcelable {

	/**
	 * 导航信息
	 */
	public String  instruction;
	/**
	 * 导航的方向
	 */
	public String  orientation;
	/**
	 * 行驶的道路名称
	 */
	public String  road;
	/**
	 * 行驶距离
	 */
	public float   distance;
	/**
	 * 行驶时间
	 */
	public float   duration;
	/**
	 * 每一动作点的给位置定义
	 */
	public List<LatLonPoint> polyline = new ArrayList<>();
	/**
	 * 导航类型
	 */
	public String action;
	/**
	 * 到下个路段的导航类型
	 */
	public String assistantAction;

	public RouteStep2() { }

	public RouteStep2(Parcel in) {
		this.instruction = in.readString();
		this.orientation = in.readString();
		this.road = in.readString();
		this.distance = in.readFloat();
		// Duration is a float here, read with readFloat, unlike the long duration of BaseLeg;
		// changing either type means changing writeToParcel too.
		this.duration = in.readFloat();
		// LatLonPoint.CREATOR rebuilds each point; an empty list comes back empty and a null list
		// comes back null, replacing the default empty list.
		this.polyline = in.createTypedArrayList(LatLonPoint.CREATOR);
		this.action = in.readString();
		this.assistantAction = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAction() {
		return this.action;
	}

	public String getAssistantAction() {
		return this.assistantAction;
	}

	public float getDistance() {
		return this.distance;
	}

	public float getDuration() {
		return this.duration;
	}

	public String getInstruction() {
		return this.instruction;
	}

	public String getOrientation() {
		return this.orientation;
	}

	public List<LatLonPoint> getPolyline() {
		return this.polyline;
	}

	public String getRoad() {
		return this.road;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAssistantAction(String assistantAction) {
		this.assistantAction = assistantAction;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public void setPolyline(List<LatLonPoint> polyline) {
		this.polyline = polyline;
	}

	public void setRoad(String road) {
		this.road = road;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.instruction);
		dest.writeString(this.orientation);
		dest.writeString(this.road);
		dest.writeFloat(this.distance);
		dest.writeFloat(this.duration);
		// Written between the floats and the two action strings, so the constructor must read the
		// list at the same point; for example, a step with three points writes a count of 3 and
		// then the three points.
		dest.writeTypedList(this.polyline);
		dest.writeString(this.action);
		dest.writeString(this.assistantAction);
	}

	public static final Creator<RouteStep2> CREATOR = new Creator() {
		@Override
		public RouteStep2[] newArray(int size) {
			return new RouteStep2[size];
		}

		@Override
		public RouteStep2 createFromParcel(Parcel in) {
			return new RouteStep2(in);
		}
	};

}

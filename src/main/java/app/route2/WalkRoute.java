/*
 * Extends RouteEndpoints state with a list of Leg objects and a WalkQuery. It writes the three
 * parts to an Android Parcel one after another and reads them back in the same order.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 步行路线搜索结果。
 * 
 */
public class WalkRoute extends RouteEndpoints implements Parcelable {

    public List<Leg> paths = new ArrayList<Leg>();
    public WalkQuery walkQuery;

    public static final Creator<WalkRoute> CREATOR = new Creator<WalkRoute>() {
        public WalkRoute createFromParcel(Parcel in) {
            return new WalkRoute(in);
        }

        public WalkRoute[] newArray(int size) {
            return new WalkRoute[size];
        }
    };

    public WalkRoute() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public WalkRoute(Parcel in) {
        super(in);
        paths = in.createTypedArrayList(Leg.CREATOR);
        // readParcelable needs a class loader that can find WalkQuery. A null walkQuery written by
        // writeParcelable is read back as null.
        walkQuery = in.readParcelable(WalkQuery.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(paths);
        // Written after the paths list and passed the same flags, matching the read order in the
        // Parcel constructor.
        dest.writeParcelable(walkQuery, flags);
    }

    /**
     * 获得步行路径对象集合
     */
    public List<Leg> getPaths() {
        return this.paths;
    }

    public void setPaths(List<Leg> paths) {
        this.paths = paths;
    }

    /**
     * 获取初始请求
     */
    public WalkQuery getWalkQuery() {
        return walkQuery;
    }

    public void setWalkQuery(WalkQuery walkQuery) {
        this.walkQuery = walkQuery;
    }
}

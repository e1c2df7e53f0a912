/*
 * Models a named entity that contains a nested tree of child Region objects, and serialises the
 * whole tree through an Android Parcel.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Region extends NamedEntity implements Parcelable {

    public List<Region> districts = new ArrayList<Region>();

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }

        public Region[] newArray(int size) {
            return null;
        }
    };

    public Region() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Region(Parcel in) {
        super(in);
        // Each child is rebuilt through this same CREATOR, so reading recurses once per nesting
        // level. A districts list written as null comes back as null rather than empty.
        districts= in.createTypedArrayList(Region.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(districts);
    }

    public List<Region> getDistricts() {
        return districts;
    }
    public void setDistricts(List<Region> value) {
        this.districts = value;
    }
}

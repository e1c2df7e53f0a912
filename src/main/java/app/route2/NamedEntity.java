/*
 * Holds a name and an ID string for some entity and carries them through a Parcel via CREATOR, the
 * Parcel constructor and writeToParcel.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

public class NamedEntity implements Parcelable {
	// 名称
	public String entityName;
	// ID标示
	public String entityId;

	public NamedEntity() {
	}

	public NamedEntity(Parcel in) {
		// The ID is read before the name, matching writeToParcel rather than the field declaration
		// order; both are strings, so reversing one side would silently swap the name and the ID.
		this.entityId = in.readString();
		this.entityName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取实体ID
	 *
	 * @return ID
	 */
	public String getID() {
		return this.entityId;
	}

	/**
	 * 获取实体名称
	 *
	 * @return 实体名称
	 */
	public String getName() {
		return this.entityName;
	}

	/**
	 * 设置实体ID
	 *
	 * @param id 实体ID
	 */
	public void setID(String id) {
		this.entityId = id;
	}

	/**
	 * 设置实体名称
	 *
	 * @param name 实体名称
	 */
	public void setName(String name) {
		this.entityName = name;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.entityId);
		dest.writeString(this.entityName);
	}

	public static final Creator<NamedEntity> CREATOR = new Creator() {
		@Override
		public Object[] newArray(int size) {
			return new NamedEntity[size];
		}

		@Override
		public Object createFromParcel(Parcel in) {
			return new NamedEntity(in);
		}
	};

}

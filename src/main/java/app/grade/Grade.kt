/*
 * Holds one grade record (id, name, group name, simple name and group type) and makes it
 * Parcelable so it can be passed between Android components. The constructor stores the three
 * names untouched, while the getters and setters trim them, so a name can read back trimmed but be
 * stored untrimmed. equals and hashCode compare the stored backing values, and writeToParcel and
 * GradeCreator must keep the same field order.
 */
package app.grade

import android.os.Parcel
import android.os.Parcelable
import app.resource.ResStringCommon
import com.velrator.base.BaseApplication

class Grade (
        var gradeId: Int = 0,
        private var name: String ? = null,
        groupName: String? = null,
        simpleName: String? = null,
        private var groupType: Int = 0
        ): Parcelable {

    fun setName(name: String?) {
        this.name = name?.trim()
    }

    /**
     * Constructor values land here untrimmed, so a grade built with groupName " A " reads back "A"
     * while equals and the parcel still see " A ".
     */
    private var _groupName: String? = groupName
    private var _simpleName: String? = simpleName

    var groupName: String?
        get() = _groupName?.trim()
        set(value) {
            _groupName = value?.trim()
        }
    var simpleName: String?
        get() = _simpleName?.trim()
        set(value) {
            _simpleName = value?.trim()
        }

    fun setGroupType(type: Int) {
        this.groupType = type
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        // The javaClass check above has already ruled out null, so the !! on the next line cannot
        // fail.
        val gradeItem = o as Grade?
        return gradeId == gradeItem!!.gradeId && name == gradeItem.name && _groupName == gradeItem._groupName && _simpleName == gradeItem._simpleName && groupType == gradeItem.groupType
    }

    override fun hashCode(): Int {
        var result = gradeId
        // Standard 31-multiplier combination over the same five fields equals compares, with a
        // null name adding 0.
        result = 31 * result + if (name != null) name.hashCode() else 0
        result = 31 * result + if (_groupName != null) _groupName.hashCode() else 0
        result = 31 * result + if (_simpleName != null) _simpleName.hashCode() else 0
        result = 31 * result + groupType
        return result
    }

    override fun toString(): String {
        return "Grade(id=$gradeId, _name=$name, _groupName=$_groupName, _simpleName=$_simpleName, groupType=$groupType)"
    }

    /**
     * The write order (int, three strings, int) must match the read order in createFromParcel, or
     * fields shift into each other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(gradeId)
        parcel.writeString(name)
        parcel.writeString(_groupName)
        parcel.writeString(_simpleName)
        parcel.writeInt(groupType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class GradeCreator : Parcelable.Creator<Grade> {
        override fun createFromParcel(`in`: Parcel): Grade {
            // The name read back here goes straight through the constructor, so setName's trimming
            // is not applied.
            return Grade(`in`.readInt(), `in`.readString(), `in`.readString(), `in`.readString(), `in`.readInt())
        }

        override fun newArray(size: Int): Array<Grade?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Built when the companion object first initializes, so BaseApplication.getCtx() must
         * already return a usable context at that point; the id is -1 and all three names get the
         * localized unknown string.
         */
        val UNKNOWN_GRADE = Grade(-1,
                BaseApplication.getCtx().getString(ResStringCommon.unknown)
                , BaseApplication.getCtx().getString(ResStringCommon.unknown)
                , BaseApplication.getCtx().getString(ResStringCommon.unknown)
                , 0)

        @JvmField
        val CREATOR: Parcelable.Creator<Grade> = GradeCreator()
    }
}

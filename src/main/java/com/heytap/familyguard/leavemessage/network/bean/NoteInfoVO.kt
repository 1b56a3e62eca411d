/*
 * Represents one note with an id, text, repeat frequency and three times, mapped to Gson keys by
 * SerializedName. It can be written to and rebuilt from an Android Parcel. The parcel constructor
 * and writeToParcel must handle the same six fields in the same order. CREATOR is the static
 * Parcelable.Creator that rebuilds instances.
 */
package com.heytap.familyguard.leavemessage.network.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.ObservableBoolean
import com.google.gson.annotations.SerializedName

@Keep
class NoteInfoVO() : Parcelable {
    @SerializedName("noteId")
    var noteId: String? = ""

    @SerializedName("content")
    var content: String? = ""

    /**
     * This flag and isEditMode are not parcelled. A rebuilt note gets fresh false flags because
     * the parcel constructor calls this() first.
     */
    var selected : ObservableBoolean = ObservableBoolean(false)

    var isEditMode: ObservableBoolean = ObservableBoolean(false)

    @SerializedName("repeatFrequency")
    var repeatFrequency: Int = 0

    @SerializedName("remindTime")
    var remindTime: Long = 0

    @SerializedName("endTime")
    var endTime: Long = 0

    @SerializedName("createTime")
    var createTime: Long = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one side but
     * not the other shifts every later read onto the wrong value.
     */
    constructor(parcel: Parcel) : this() {
        noteId = parcel.readString()
        content = parcel.readString()
        repeatFrequency = parcel.readInt()
        remindTime = parcel.readLong()
        endTime = parcel.readLong()
        createTime = parcel.readLong()
    }

    override fun toString(): String {
        val strBuilder = StringBuilder()
        strBuilder.append("NoteInfoVO: {")
                .append("noteId=").append(noteId)
                .append(", content=").append(content)
                .append(", repeatFrequency=").append(repeatFrequency)
                .append(", remindTime=").append(remindTime)
                .append(", endTime=").append(endTime)
                .append(", createTime=").append(createTime)
                .append("}")
        return strBuilder.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(noteId)
        parcel.writeString(content)
        parcel.writeInt(repeatFrequency)
        parcel.writeLong(remindTime)
        parcel.writeLong(endTime)
        parcel.writeLong(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    companion object CREATOR : Parcelable.Creator<NoteInfoVO> {
        override fun createFromParcel(parcel: Parcel): NoteInfoVO {
            return NoteInfoVO(parcel)
        }

        override fun newArray(size: Int): Array<NoteInfoVO?> {
            return arrayOfNulls(size)
        }
    }
}

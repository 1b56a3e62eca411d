/*
 * Holds one app's usage time for a time key, readable from JSON through Gson names and passed
 * between components as a Parcelable. writeToParcel and CREATOR must keep the same field order,
 * and a change to one needs the same change to the other.
 */
package com.coloros.timemanagement.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The lint check is suppressed because CREATOR is written by hand in the companion object.
 */
@SuppressLint("ParcelCreator")
data class AppTimeUsageItemBean(
    @SerializedName("appName") val appName: String?,
    @SerializedName("packageName") val packageName: String,
    @SerializedName("appUsedMills") var appUsedMills: Long,
    @SerializedName("appIconUrl") val appIconUrl: String,
    @SerializedName("count") var count: Int = 0,
    @SerializedName("timeKey") val timeKey: String = ""
) : Parcelable {

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appName)
        out.writeString(packageName)
        out.writeLong(appUsedMills)
        out.writeString(appIconUrl)
        out.writeInt(count)
        out.writeString(timeKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppTimeUsageItemBean> = object : Parcelable.Creator<AppTimeUsageItemBean>{
            override fun createFromParcel(parcel: Parcel): AppTimeUsageItemBean {
                // Reads back in written order; non-null fields use !!, which holds for parcels
                // made by writeToParcel but throws if the string is missing.
                return AppTimeUsageItemBean(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                )
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<AppTimeUsageItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}

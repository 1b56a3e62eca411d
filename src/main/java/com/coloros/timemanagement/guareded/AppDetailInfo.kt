/*
 * Holds one app's usage time, name, package name and icon path. Gson fills it from JSON using the
 * keys in the SerializedName annotations, and it can also be rebuilt from a Parcel to pass between
 * Android components. The Parcel constructor must read fields in the same order that writeToParcel
 * writes them, and the companion CREATOR is what Android uses to rebuild instances. Fields are
 * private and read only through the getters.
 */
package com.coloros.timemanagement.guareded

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AppDetailInfo() : Parcelable {

    // App使用时间
    @SerializedName("appUsedMillis")
    private var appUsedMillis: Long = 0L

    // App名称
    @SerializedName("appName")
    private var appName: String = ""

    // App包名
    @SerializedName("packageName")
    private var packageName: String = ""

    // Icon路径
    @SerializedName("appIconUrl")
    private var appIconUrl: String = ""

    constructor(parcel: Parcel) : this() {
        appUsedMillis = parcel.readLong()
        // If the parcel holds a null string, Kotlin's nullable toString turns it into the text
        // "null", not an empty string.
        appName = parcel.readString().toString()
        packageName = parcel.readString().toString()
        appIconUrl = parcel.readString().toString()
    }

    override fun toString(): String {
        return "appUsedMillis : $appUsedMillis appName : $appName " +
            "packageName : $packageName appIconUrl : $appIconUrl"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(appUsedMillis)
        parcel.writeString(appName)
        parcel.writeString(packageName)
        parcel.writeString(appIconUrl)
    }

    override fun describeContents(): Int {
        // No field is a file descriptor, so no special content flags are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppDetailInfo> {
        override fun createFromParcel(parcel: Parcel): AppDetailInfo {
            return AppDetailInfo(parcel)
        }

        override fun newArray(size: Int): Array<AppDetailInfo?> {
            return arrayOfNulls(size)
        }
    }

    fun getAppIconUrl(): String {
        return appIconUrl
    }

    fun getAppName(): String {
        return appName
    }

    fun getAppUsedMillis(): Long {
        return appUsedMillis
    }

    fun getPackageName(): String {
        return packageName
    }
}

/*
 * Models an app shown in the whitelist picker, with Gson names for JSON and Parcelable support for
 * passing it between components. It also implements InitialIndexItem, so index code can read its
 * name and package and store an initial letter back. Booleans and the initial character are
 * parceled as ints and rebuilt from them in CREATOR, in the same order they are written.
 */
package com.coloros.timemanagement.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import index.InitialIndexItem

/**
 *  @property appPackage Application's package
 *  @property appName Application's name
 *  @property appIcon Application's icon
 *  @property isWhiteApp Is in WhiteList or not
 *  @property isChecked Whether the app is checked
 */
data class WhiteListApp(
    @SerializedName("appPackage") var appPackage: String? = null,
    @SerializedName("appName") var appName: String? = null,
    @SerializedName("appIcon") var appIcon: String? = null,
    @SerializedName("isWhiteApp") var isWhiteApp: Boolean = false,
    @SerializedName("isChecked") var isChecked: Boolean = false,
    @Transient
    var mInitialChar: Char = '0'
) : Parcelable, Cloneable, InitialIndexItem {
    /**
     * Stores the initial supplied through InitialIndexItem; it stays '0' until this is called.
     */
    override fun setInitial(initial: Char) {
        mInitialChar = initial
    }

    /**
     * A null package is reported as an empty string so callers need no null check.
     */
    override fun itemPackage() = appPackage ?: ""

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * A null name becomes an empty string.
     */
    override fun itemName() = appName ?: ""

    /**
     * override for Parcel
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order must match the argument order read in CREATOR.
        out.writeString(appPackage)
        out.writeString(appName)
        out.writeString(appIcon)
        // Booleans are stored as 1 or 0 ints; for example, true is written as 1 and read back as
        // true because 1 != 0.
        out.writeInt(if (isWhiteApp) 1 else 0)
        out.writeInt(if (isChecked) 1 else 0)
        // The initial is parceled as its character code even though @Transient keeps it out of
        // Gson JSON.
        out.writeInt(mInitialChar.code)
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WhiteListApp> {
            // Any nonzero int restores true, and the last int is turned back into the initial
            // character.
            override fun createFromParcel(parcel: Parcel): WhiteListApp {
                return WhiteListApp(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt().toChar()
                )
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<WhiteListApp?> {
                return arrayOfNulls(size)
            }
        }
    }
}

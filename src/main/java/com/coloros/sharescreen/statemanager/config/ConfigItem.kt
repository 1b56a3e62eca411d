/*
 * Parcelable pair of a model string and a value string, compared, hashed and printed by both
 * fields.
 */
package com.coloros.sharescreen.statemanager.config

import android.os.Parcel
import android.os.Parcelable

class ConfigItem(private val model: String = "", private val value: String = "") : Parcelable {
    fun getModel(): String {
        return model
    }

    fun getValue(): String {
        return value
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is ConfigItem) {
            return false
        }
        val that = obj
        return model == that.model &&
                value == that.value
    }

    override fun hashCode(): Int {
        // Equal items give equal hashes; for example, model "a" and value "b" give 31*97 + 98 =
        // 3105.
        val hash = 31 * model.hashCode()
        return hash + value.hashCode()
    }

    override fun toString(): String {
        return "ConfigItem{" +
                "model=" + model + ", value=" + value +
                "}"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written model first, then value; createFromParcel reads them in the same order, so the
        // two methods must change together.
        out.writeString(model)
        out.writeString(value)
    }

    class Creator : Parcelable.Creator<ConfigItem> {
        override fun createFromParcel(parcel: Parcel): ConfigItem {
            return ConfigItem(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ConfigItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds a Parcelable's creator through a static field named CREATOR, which
         * JvmField provides.
         */
        @JvmField
        val CREATOR = Creator()
    }
}

/*
 * Serializes an app limit list plus a family id for uploadAppInfo, with the list under the JSON
 * key "appInfoVOList".
 */
package com.coloros.timemanagement.net

import com.coloros.timemanagement.guareded.AppLimitInfo
import com.google.gson.annotations.SerializedName

/**
 * @Description 上传应用限制bean
 */
class UploadAppLimitBean(@SerializedName("appInfoVOList") private val list: List<AppLimitInfo>, @SerializedName("familyId") private val familyId: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadAppLimitBean) return false

        // List comparison is ordered and depends on AppLimitInfo's own equals.
        if (list != other.list) return false
        if (familyId != other.familyId) return false

        return true
    }

    /**
     * The hash combines the list hash and then familyId with factor 31, the same order equals
     * checks them.
     */
    override fun hashCode(): Int {
        var result = list.hashCode()
        result = 31 * result + familyId.hashCode()
        return result
    }

    override fun toString(): String {
        return "UploadAppLimitBean(list=$list, familyIdBean=$familyId)"
    }
}
